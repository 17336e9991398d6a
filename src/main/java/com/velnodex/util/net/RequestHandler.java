package com.velnodex.util.net;

/**
 * Supplied to the proxy to see each client request before it is fetched upstream.
 */
public interface RequestHandler {

    /**
     * @param request the decoded client request, null when the request line had no URL.
     */
    void handleRequest(YoHttpRequest request);
}
