package com.obmelia.drmagent.v2.internal.http.client;

import com.obmelia.drmagent.v2.internal.http.HttpMethods;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * Opens an HttpURLConnection for a request: through its proxy if it has one, with its method and
 * headers set, redirects not followed.
 */
public class HttpConnectionFactory {
    public HttpURLConnection openConnection(final HttpMethods.HttpMethod2 method, final HttpConnectionRequest request)
            throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) (request.proxy != null
                ? request.url.openConnection(request.proxy) : request.url.openConnection());
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod(method.name());
        if (request.requestHeaders != null) {
            for (final Map.Entry<String, List<String>> header : request.requestHeaders.entrySet()) {
                for (final String value : header.getValue()) {
                    connection.addRequestProperty(header.getKey(), value);
                }
            }
        }
        return connection;
    }
}
