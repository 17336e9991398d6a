/*
 * Passes one asynchronous outcome on to a set of listeners, and is itself a GenericFutureListener,
 * so it can be registered with another model. Each success or error is wrapped in a runnable and
 * handed to the inherited post, and the loop over getListeners runs wherever that runnable is run.
 * The Postable and listeners given to a constructor go to ListenerModel. The request object fixed
 * at construction is what the one-argument onSuccess and onError report. Subclasses supply
 * createExceptionError, which turns an exception thrown by a listener's onSuccess into the error
 * type that listener's onError receives.
 */
package com.ixletor.core.config.exposed.concurrent;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Forwards a response or an error to each of its listeners, on its {@link Postable} when it has
 * one. An exception thrown by a listener's onSuccess reaches that listener's onError.
 */
public abstract class GenericFutureListenerModel<ResponseType, ErrorType extends ErrorInfo>
        extends ListenerModel<GenericFutureListener<ResponseType, ErrorType>>
        implements GenericFutureListener<ResponseType, ErrorType> {

    /**
     * The request reported by the one-argument callbacks. It is null when the no-argument or
     * Postable-only constructor was used.
     */
    private final Object mRequestObject;

    public GenericFutureListenerModel() {
        // Calls the full constructor with no request object, no Postable and a null listener
        // array.
        this(null, null, (GenericFutureListener<ResponseType, ErrorType>[]) null);
    }

    @SafeVarargs
    public GenericFutureListenerModel(Object requestObject,
                                      GenericFutureListener<ResponseType, ErrorType>... listeners) {
        this(requestObject, null, listeners);
    }

    @SafeVarargs
    public GenericFutureListenerModel(Postable postable,
                                      GenericFutureListener<ResponseType, ErrorType>... listeners) {
        this(null, postable, listeners);
    }

    @SafeVarargs
    public GenericFutureListenerModel(Object requestObject, Postable postable,
                                      GenericFutureListener<ResponseType, ErrorType>... listeners) {
        // The Postable and listeners are handed to ListenerModel, which the inherited post and
        // getListeners rely on.
        super(postable, listeners);
        mRequestObject = requestObject;
    }

    public Object getRequestObject() {
        return mRequestObject;
    }

    /**
     * Lets a caller that holds only the model report a result without the request, using the one
     * given at construction.
     */
    public void onSuccess(ResponseType response) {
        onSuccess(getRequestObject(), response);
    }

    public void onError(ErrorType error) {
        onError(getRequestObject(), error);
    }

    /**
     * Returns once the runnable is handed to post, and listeners may run later on another thread.
     * Every listener gets the same response reference.
     */
    @Override
    public void onSuccess(final Object request, final ResponseType response) {
        post(new Runnable() {
            @Override
            public void run() {
                // Each listener is tried on its own, so one whose onSuccess throws does not keep
                // the rest from being told.
                for (GenericFutureListener<ResponseType, ErrorType> listener : getListeners()) {
                    try {
                        listener.onSuccess(request, response);
                    } catch (Exception e) {
                        CoreManager.aLog().e("Exception in onSuccess of %s", listener, e);
                        // The listener that threw is then told of the failure through its own
                        // onError, with the error made by the subclass.
                        listener.onError(request, createExceptionError(e));
                    }
                }
            }
        });
    }

    @Override
    public void onError(final Object request, final ErrorType error) {
        post(new Runnable() {
            @Override
            public void run() {
                for (GenericFutureListener<ResponseType, ErrorType> listener : getListeners()) {
                    try {
                        listener.onError(request, error);
                    } catch (Exception e) {
                        // An exception from one listener's onError is only logged, and the loop
                        // goes on to the remaining listeners.
                        CoreManager.aLog().e("Exception in onError of %s", listener, e);
                    }
                }
            }
        });
    }

    /**
     * @return the error handed to onError when a listener's onSuccess throws.
     */
    public abstract ErrorType createExceptionError(Exception e);
}
