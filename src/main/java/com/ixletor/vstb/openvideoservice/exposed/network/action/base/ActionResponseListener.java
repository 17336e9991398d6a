package com.ixletor.vstb.openvideoservice.exposed.network.action.base;

/**
 * Receives the response of an OpenVideo action once the action has finished, whether it succeeded
 * or failed; the response carries the error when it failed.
 */
public interface ActionResponseListener<T> {

    void onComplete(T response);
}
