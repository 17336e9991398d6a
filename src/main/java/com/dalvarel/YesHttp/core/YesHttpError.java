package com.dalvarel.YesHttp.core;

/**
 * A failed request: the error body the server answered with, or the transport failure's message.
 */
public class YesHttpError extends Exception {
    private final int responseCode;

    public YesHttpError(String message) {
        this(message, -1);
    }

    public YesHttpError(String message, int responseCode) {
        super(message);
        this.responseCode = responseCode;
    }

    /** The HTTP status code, or -1 when no answer arrived. */
    public int getResponseCode() {
        return responseCode;
    }
}
