package com.ixletor.core.config.exposed.concurrent;

import java.lang.ref.WeakReference;

/**
 * An implementation of the {@link FutureCallbackListener} which provides a pushed RequestType
 * object to be provided for onComplete. Subclasses are required to implement the
 * {@link #onComplete(Object, Object, Object)} method.
 */
public abstract class FutureCallbackListenerRequester<RequestType,ResponseType>
        implements FutureCallbackListener<ResponseType> {

    private final RequestType mRequestObject;
    /**
     * Only one of the two fields is ever set, depending on the constructor used.
     */
    private final WeakReference<RequestType> mRequestRefObject;

    /**
     * Creates a new {@link FutureCallbackListenerRequester} which provides the given
     * request object to {@link #getRequestObject()}
     *
     * @param requestObject
     *            The requestObject object, this can be null
     */
    public FutureCallbackListenerRequester(RequestType requestObject) {
        mRequestObject = requestObject;
        mRequestRefObject = null;
    }

    public FutureCallbackListenerRequester(WeakReference<RequestType> requestRefObject) {
        mRequestObject = null;
        mRequestRefObject = requestRefObject;
    }

    public RequestType getRequestObject() {
        // A weak reference takes precedence. Its referent may already be collected, in which case
        // this returns null. A null WeakReference falls back to the strong field, which is then
        // also null.
        return ( mRequestRefObject != null ? mRequestRefObject.get() : mRequestObject);
    }

    @Override
    public void onComplete(Object request, ResponseType response) {
        // The subclass receives the stored request object alongside the request passed in.
        onComplete(getRequestObject(), request, response);
    }

    /**
     * Subclasses implement the onComplete method to handle the completion callback
     * @param requestObject The request object associated with the request call
     * @param request The request that completed
     * @param response The response of the request
     */
    public abstract void onComplete(RequestType requestObject, Object request, ResponseType response);

}
