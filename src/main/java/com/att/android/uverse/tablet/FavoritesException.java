package com.att.android.uverse.tablet;

import com.att.android.uverse.UverseException;

// Exception for errors while handling favorites.
public class FavoritesException extends UverseException {

    private static final long serialVersionUID = 948482354078L;

    /**
     * Constructs a new {@code Exception} that includes the current stack trace.
     */
    public FavoritesException() {
        super();
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace and the
     * specified detail message.
     *
     * @param detailMessage the detail message for this exception.
     */
    public FavoritesException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace, the
     * specified cause and a detail message made of the specified message
     * followed by the cause's class name and message.
     *
     * @param detailMessage the detail message for this exception.
     * @param throwable     the cause of this exception.
     */
    public FavoritesException(String detailMessage, Throwable throwable) {
        // Given detail "load failed" and an IOException with message "timeout", the message
        // becomes "load failed: IOException:timeout". A cause with a null message ends in ":null".
        // A null throwable throws NullPointerException here.
        super(detailMessage + ": " + throwable.getClass().getSimpleName() + ":" + throwable.getMessage(), throwable);
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace and the
     * specified cause.
     *
     * @param throwable the cause of this exception.
     */
    public FavoritesException(Throwable throwable) {
        super(throwable);
    }

}
