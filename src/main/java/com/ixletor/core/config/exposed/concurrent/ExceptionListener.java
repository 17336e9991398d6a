package com.ixletor.core.config.exposed.concurrent;

/**
 * Interface for Exceptions/Errors that occur in callback methods that
 * trigger asynchronously and are otherwise unchecked.
 */
public interface ExceptionListener {

    /**
     * Notifies the delegate of an uncaught exception or error.
     * @param throwable The throwable or error that was thrown.
     */
    public void uncaughtException(Throwable throwable);

}
