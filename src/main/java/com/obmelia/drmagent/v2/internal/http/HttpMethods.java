package com.obmelia.drmagent.v2.internal.http;

import com.obmelia.drmagent.v2.DRMAgentException;
import com.obmelia.drmagent.v2.DRMError;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain HTTP requests of the agent that follow redirects themselves and record each hop.
 */
public final class HttpMethods {
    private static final int MAX_REDIRECTS = 10;

    public enum HttpMethod2 {
        GET, POST, HEAD, PUT, DELETE
    }

    /** One request: method, URL and timeout in milliseconds (0: none). */
    public static final class HttpRequest {
        public final HttpMethod2 method;
        public final URL url;
        public final int timeoutMillis;

        public HttpRequest(final HttpMethod2 method, final URL url, final int timeoutMillis) {
            this.method = method;
            this.url = url;
            this.timeoutMillis = timeoutMillis;
        }
    }

    /** The URLs a request was redirected to, in order. */
    public static final class HttpRedirectChain {
        public final List<URL> redirects = new ArrayList<URL>();
    }

    private HttpMethods() {
    }

    /**
     * Sends the request, following up to 10 redirects (each recorded in the chain), and returns
     * the final status code.
     */
    public static int execute(final HttpRequest request, final HttpRedirectChain redirectChain) throws IOException {
        URL url = request.url;
        for (int hop = 0; hop <= MAX_REDIRECTS; hop++) {
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod(request.method.name());
                connection.setConnectTimeout(request.timeoutMillis);
                connection.setReadTimeout(request.timeoutMillis);
                final int code = connection.getResponseCode();
                final String location = connection.getHeaderField("Location");
                if (code / 100 != 3 || location == null) {
                    return code;
                }
                url = new URL(url, location);
                redirectChain.redirects.add(url);
            } finally {
                connection.disconnect();
            }
        }
        throw new DRMAgentException("Too many redirects for " + request.url, DRMError.IO_HTTP_ERROR);
    }
}
