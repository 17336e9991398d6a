package com.obmelia.drmagent.v2.internal.http.client;

import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a connection of the native core's HTTP requests is opened with: URL, request headers and
 * an optional proxy.
 */
public final class HttpConnectionRequest {
    public final URL url;
    public Map<String, List<String>> requestHeaders = new HashMap<String, List<String>>();
    public Proxy proxy;

    public HttpConnectionRequest(final URL url) {
        this.url = url;
    }
}
