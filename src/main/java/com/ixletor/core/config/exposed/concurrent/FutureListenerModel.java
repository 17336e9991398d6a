package com.ixletor.core.config.exposed.concurrent;

import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.error.ConfigComponentErrorCode;
import com.ixletor.core.config.exposed.error.ConfigComponentErrorInfo;
import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * An implementation of the {@link FutureListener} interface which provides
 * a component error.
 *
 * @param <ResponseType>
 *            The type of response that is received when the event
 *            corresponding to this listener occurs
 */
public class FutureListenerModel<ResponseType> extends
        GenericFutureListenerModel<ResponseType, ErrorInfo> implements
        FutureListener<ResponseType> {

    /**
     * Uses the superclass defaults: no request object, no postable and no listeners.
     */
    public FutureListenerModel() {
    }

    /**
     * Creates a new {@link com.ixletor.core.config.exposed.concurrent.FutureListenerModel} with the given request
     * object and listeners
     *
     * @param requestObject
     *            The request object for this listener
     * @param listeners
     *            Any listeners to be a part of the model at the time of
     *            creation
     */
    public FutureListenerModel(Object requestObject,
                               GenericFutureListener<ResponseType, ErrorInfo>... listeners) {
        // No postable is supplied, so events are delivered however the superclass handles a
        // missing postable.
        super(requestObject, listeners);
    }

    /**
     * Creates a new {@link com.ixletor.core.config.exposed.concurrent.FutureListenerModel} to receive the set of
     * listeners on the given {@link Postable}
     *
     * @param postable
     *            The {@link Postable} to call the {@link com.ixletor.core.config.exposed.concurrent.FutureListenerModel} events on
     * @param listeners
     *            Any listeners to be a part of the model at the time of
     *            creation
     */
    public FutureListenerModel(Postable postable,
                               GenericFutureListener<ResponseType, ErrorInfo>... listeners) {
        super(postable, listeners);
    }

    /**
     * Creates a new {@link com.ixletor.core.config.exposed.concurrent.FutureListenerModel} with the given request
     * object and set of {@link com.ixletor.core.config.exposed.concurrent.FutureListener FutureListeners} to receive events on
     * the given {@link Postable}
     *
     * @param requestObject
     *            The request object for this listener
     * @param postable
     *            The {@link Postable} to call the {@link com.ixletor.core.config.exposed.concurrent.FutureListenerModel} events on
     * @param listeners
     *            Any listeners to be a part of the model at the time of
     *            creation
     */
    public FutureListenerModel(Object requestObject, Postable postable,
                               GenericFutureListener<ResponseType, ErrorInfo>... listeners) {
        // All three arguments pass straight to GenericFutureListenerModel. Only the error type is
        // fixed here.
        super(requestObject, postable, listeners);
    }

    /**
     * Every exception maps to GENERAL_UNKNOWN_ERROR with the exception attached and a fixed
     * description. The original cause can therefore be recovered from the returned ErrorInfo.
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
