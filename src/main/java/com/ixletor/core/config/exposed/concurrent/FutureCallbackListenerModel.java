package com.ixletor.core.config.exposed.concurrent;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.core.config.exposed.Postable;

/**
 * A {@link ListenerModel} of {@link FutureCallbackListener FutureCallbackListeners} which
 * forwards {@link FutureCallbackListener#onComplete(Object, Object)} to all of its listeners.
 *
 * @param <ResponseType>
 *            The type of response that is received when the event
 *            corresponding to this listener occurs
 */
public class FutureCallbackListenerModel<ResponseType>
        extends ListenerModel<FutureCallbackListener<ResponseType>>
        implements FutureCallbackListener<ResponseType> {

    /**
     * The request object passed as the request by {@link #onComplete(Object)}.
     */
    private final Object mRequestObject;

    public FutureCallbackListenerModel() {
        // Creates a model with no request object, so onComplete(response) passes null as the
        // request.
        this(null, null, null);
    }

    /**
     * Creates a new {@link FutureCallbackListenerModel} with the given request
     * object and listeners
     *
     * @param requestObject
     *            The request object for this listener
     * @param listeners
     *            Any listeners to be a part of the model at the time of
     *            creation
     */
    public FutureCallbackListenerModel(Object requestObject,
            FutureCallbackListener<ResponseType>... listeners) {
        this(requestObject, null, listeners);
    }

    /**
     * Creates a new {@link FutureCallbackListenerModel} to receive the set of
     * listeners on the given {@link Postable}
     *
     * @param postable
     *            The {@link Postable} to call the {@link FutureCallbackListenerModel} events on
     * @param listeners
     *            Any listeners to be a part of the model at the time of
     *            creation
     */
    public FutureCallbackListenerModel(Postable postable,
            FutureCallbackListener<ResponseType>... listeners) {
        this(null, postable, listeners);
    }

    /**
     * Creates a new {@link FutureCallbackListenerModel} with the given request
     * object and set of {@link FutureCallbackListener FutureCallbackListeners} to receive events on
     * the given {@link Postable}
     *
     * @param requestObject
     *            The request object for this listener
     * @param postable
     *            The {@link Postable} to call the {@link FutureCallbackListenerModel} events on
     * @param listeners
     *            Any listeners to be a part of the model at the time of
     *            creation
     */
    public FutureCallbackListenerModel(Object requestObject, Postable postable,
            FutureCallbackListener<ResponseType>... listeners) {
        super(postable, listeners);
        // The request object is fixed at construction and is what the single-argument onComplete
        // passes on.
        mRequestObject = requestObject;
    }

    /**
     * Gets the request object
     * @return The request object for this model
     */
    public Object getRequestObject() {
        return mRequestObject;
    }

    /**
     * Calls the {@link FutureCallbackListener#onComplete(Object, Object)} receivers
     */
    public void onComplete(final  ResponseType response) {
        // Uses the request object returned by getRequestObject()
        onComplete(getRequestObject(), response);
    }

    @Override
    public void onComplete(final Object request, final  ResponseType response) {
        // Listeners are called from the posted runnable rather than directly on the caller's
        // thread.
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    for (final FutureCallbackListener<ResponseType> lstner : getListeners()) {
                        lstner.onComplete(request, response);
                    }
                } catch (Exception ex) {
                    CoreManager.aLog().e("Exception: " + ex);
                }
            }
        });
    }

}
