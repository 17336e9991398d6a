package com.ixletor.core.config.exposed.concurrent;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Receives the outcome of an asynchronous request: a response or an error.
 */
public interface GenericFutureListener<ResponseType, ErrorType extends ErrorInfo> {

    void onSuccess(Object request, ResponseType response) throws Exception;

    void onError(Object request, ErrorType error);
}
