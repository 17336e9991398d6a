package com.ixletor.vstb.plugin.process.plugin.base;

/**
 * Told when a {@link com.ixletor.vstb.plugin.process.plugin.NetworkRequestProcess} completes,
 * successfully or not.
 *
 * @param <ResponseType> the response of the process
 */
public interface ProcessResponseListener<ResponseType> {

    void onComplete(ResponseType response);
}
