/*
 * A listener model whose failures are ObmeLiaErrorInfo objects. The three constructors pass the
 * weak owner, the Postable and the listeners straight to GenericFutureListenerModel, and
 * createExceptionError turns an exception into an ObmeLiaErrorInfo.
 */
package com.ixletor.vstb.exposed.obmelia.error;

import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListenerModel;

public class ObmeLiaFutureListenerModel<ResponseType> extends GenericFutureListenerModel<ResponseType, ObmeLiaErrorInfo> implements ObmeLiaFutureListener<ResponseType> {

    public ObmeLiaFutureListenerModel(Object weakListenerOwner, ObmeLiaFutureListener... listeners) {
        super(weakListenerOwner, listeners);
    }

    public ObmeLiaFutureListenerModel(Postable postable, ObmeLiaFutureListener... listeners) {
        super(postable, listeners);
    }

    public ObmeLiaFutureListenerModel(Object weakListenerOwner, Postable postable, ObmeLiaFutureListener... listeners) {
        super(weakListenerOwner, postable, listeners);
    }

    @Override
    public ObmeLiaErrorInfo createExceptionError(Exception exception) {
        // The Builder picks the code from the exception, for example NATIVE_DRM_ERROR for a
        // DRMAgentException that carries a DRMError. The description is then set to this fixed
        // text.
        return new ObmeLiaErrorInfo.Builder(exception).setErrorDescription("Unknown exception occurred while processing onSuccess method").build();
    }

}
