package com.ixletor.vstb.exposed.obmelia.error;

import com.ixletor.core.config.exposed.concurrent.GenericFutureListenerRequester;

import java.lang.ref.WeakReference;

public abstract class ObmeLiaFutureListenerRequester<RequestType, ResponseType> extends GenericFutureListenerRequester<RequestType, ResponseType, ObmeLiaErrorInfo> implements ObmeLiaFutureListener<ResponseType> {

    public ObmeLiaFutureListenerRequester(RequestType requestId) {
        super(requestId);
    }

    public ObmeLiaFutureListenerRequester(WeakReference<RequestType> requestId) {
        super(requestId);
    }

    public ObmeLiaErrorInfo createExceptionError(Exception exception) {
        // Same conversion as ObmeLiaFutureListenerModel: the code follows the exception type,
        // while the description is always this fixed text.
        return new ObmeLiaErrorInfo.Builder(exception).setErrorDescription("Unknown exception occurred while processing onSuccess method").build();
    }
}
