package com.ixletor.core.config.exposed.concurrent;

/**
 * Receives the completion of an asynchronous request that cannot fail.
 */
public interface FutureCallbackListener<ResponseType> {

    void onComplete(Object request, ResponseType response);
}
