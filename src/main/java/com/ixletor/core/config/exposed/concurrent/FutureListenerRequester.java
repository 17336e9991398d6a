package com.ixletor.core.config.exposed.concurrent;

import com.ixletor.core.config.exposed.error.ConfigComponentErrorCode;
import com.ixletor.core.config.exposed.error.ConfigComponentErrorInfo;
import com.ixletor.core.config.exposed.error.ErrorInfo;

import java.lang.ref.WeakReference;

/**
 * An implementation of {@link FutureListener} which provides a pushed RequestType
 * object to be provided for onSuccess/onError. Subclasses are required to implement the
 * {@link #onSuccess(Object, Object, Object)} and {@link #onError(Object, Object, ErrorInfo)}
 * methods.
 */
public abstract class FutureListenerRequester<RequestType , ResponseType> extends GenericFutureListenerRequester<RequestType, ResponseType, ErrorInfo> implements FutureListener<ResponseType> {

    /**
     * Holds a strong reference, so the request object stays alive as long as this listener does.
     */
    public FutureListenerRequester(RequestType requestObject) {
        super(requestObject);
    }

    /**
     * The request object may already be collected by the time a callback runs, and is then passed
     * as null.
     */
    public FutureListenerRequester(WeakReference<RequestType> requestRefObject) {
        super(requestRefObject);
    }

    /**
     * Called by the base class when a subclass onSuccess throws. It maps every exception to
     * GENERAL_UNKNOWN_ERROR.
     */
    @Override
    public ErrorInfo createExceptionError(Exception e) {
        return new ConfigComponentErrorInfo.Builder(
                ConfigComponentErrorCode.GENERAL_UNKNOWN_ERROR)
                .setException(e)
                .setErrorDescription(
                        "Failed to process OnSuccess callback due to an exception")
                .build();
    }
}
