package com.ixletor.core.config.exposed.concurrent;

import com.ixletor.core.config.exposed.error.ErrorInfo;

import java.lang.ref.WeakReference;

/**
 * An implementation of {@link GenericFutureListener} which provides a pushed RequestType
 * object to be provided for onSuccess/onError. Subclasses are required to implement the
 * {@link #onSuccess(Object, Object, Object)} and {@link #onError(Object, Object, ErrorInfo)}
 * methods.
 */
public abstract class GenericFutureListenerRequester<RequestType, ResponseType, ErrorType extends ErrorInfo> implements GenericFutureListener<ResponseType, ErrorType> {

    private final RequestType mRequestObject;
    private final WeakReference<RequestType> mRequestRefObject;

    /**
     * Creates a new {@link GenericFutureListenerRequester} which provides the given
     * request object to {@link #getRequestObject()}
     *
     * @param requestObject
     *            The requestObject object, this can be null
     */
    public GenericFutureListenerRequester(RequestType requestObject) {
        mRequestObject = requestObject;
        mRequestRefObject = null;
    }

    public GenericFutureListenerRequester(WeakReference<RequestType> requestRefObject) {
        mRequestObject = null;
        mRequestRefObject = requestRefObject;
    }

    public RequestType getRequestObject() {
        // A weak reference takes precedence. If its referent has been collected, subclasses
        // receive null.
        return ( mRequestRefObject != null ? mRequestRefObject.get() : mRequestObject);
    }

    @Override
    public void onSuccess(Object request, ResponseType response) {
        // An Exception thrown by the subclass onSuccess is turned into an onError call. Errors and
        // exceptions thrown from onError itself still propagate to the caller.
        try {
            onSuccess(getRequestObject(), request, response);
        }
        catch (Exception e) {
            // The request object is read again here, so with a weak reference it may have become
            // null since the onSuccess attempt.
            onError(getRequestObject(), request, createExceptionError(e));
        }

    }

    /**
     * Subclasses implement the onSuccess method to handle the onSuccess callback
     * @param requestObject The request object associated with the request call
     * @param request The request that succeeded
     * @param response The response of the request
     */
    public abstract void onSuccess(RequestType requestObject, Object request, ResponseType response) throws Exception;

    @Override
    public void onError(Object request, ErrorType error) {
        onError(getRequestObject(), request, error);
    }

    /**
     * Subclasses implement the onError method to handle the callback error
     * @param requestObject The requestObject object associated with the request call
     * @param request The request that failed
     * @param error the ErrorInfo
     */
    public abstract void onError(RequestType requestObject, Object request, ErrorType error);

    /**
     * Called from inside the catch in onSuccess, so anything it throws propagates to the caller of
     * onSuccess.
     */
    public abstract ErrorType createExceptionError(Exception e);
}
