package com.att.astb.lib.comm.util.handler;

/**
 * Receives the text answer of a call, or its failure (the error text or the transport error).
 */
public interface ResponseCallback {
    void onSuccess(String response);

    void onFailed(Object error);
}
