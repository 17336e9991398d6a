/*
 * Adapts the generic future listener so that its error type is VSTBErrorInfo. The constructors
 * pass their arguments unchanged to the matching superclass constructors. The only override turns
 * an exception into a VSTBErrorInfo with a fixed code and description.
 */
package com.ixletor.vstb.exposed.concurrent;

import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListenerModel;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;

/**
 * This class extends {@link GenericFutureListenerModel} to provide a more specific VSTBErrorCode
 * when the onSuccess method throws an exception.
 */
public class VSTBFutureListener<ResponseType> extends GenericFutureListenerModel<ResponseType, VSTBErrorInfo> {

    //===========================================================
    // Constructor(s)
    //===========================================================

    public VSTBFutureListener() {
        super();
    }

    /**
     * Each listener in the varargs array is passed on to the superclass together with the context
     * object.
     */
    public VSTBFutureListener(Object context, GenericFutureListener<ResponseType, VSTBErrorInfo> ...listeners) {
        super(context, listeners);
    }

    /**
     * The Postable is handed to the superclass unchanged.
     */
    public VSTBFutureListener(Postable postable, GenericFutureListener<ResponseType, VSTBErrorInfo> ...listeners) {
        super(postable, listeners);
    }

    /**
     * This constructor combines the two forms above, passing the context, the Postable and the
     * listeners in that order.
     */
    public VSTBFutureListener(Object context, Postable postable, GenericFutureListener<ResponseType, VSTBErrorInfo> ...listeners) {
        super(context, postable, listeners);
    }

    //===========================================================
    // Override Method(s)
    //===========================================================

    @Override
    public VSTBErrorInfo createExceptionError(Exception exception) {
        // The exception argument is ignored. Every call yields a new error with
        // GENERAL_UNKNOWN_ERROR and the same fixed description, so the original exception's type
        // and message are not carried into the result.
        return new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_UNKNOWN_ERROR)
                .setErrorDescription("Unexpected exception occurred inside onSuccess method")
                .build();
    }
}
