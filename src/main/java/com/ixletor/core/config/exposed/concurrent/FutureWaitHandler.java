package com.ixletor.core.config.exposed.concurrent;

/**
 * Handed to a listener that must finish some work before the caller goes on: the listener
 * calls {@link #complete} when it is done.
 */
public interface FutureWaitHandler<ResponseType> {

    void complete(ResponseType response);
}
