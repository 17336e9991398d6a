package com.velnodex.util.net;

import java.io.DataOutputStream;

/**
 * Supplied to the proxy to inspect (and optionally write) each successful upstream response.
 */
public interface ResponseHandler {

    /**
     * The transfer type of a URL whose content type was not recognised.
     */
    TransferDetails.Type getUrlType(String url);

    /**
     * Handles a successful upstream response.
     * @return the result when the handler wrote the response to the client itself; null when it
     * wrote nothing and the proxy is to write the upstream response unchanged.
     */
    YoProxyServer.Result handleResponse(YoHttpRequest request, YoHttpResponse response, DataOutputStream client);
}
