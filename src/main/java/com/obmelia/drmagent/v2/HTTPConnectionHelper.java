package com.obmelia.drmagent.v2;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Hooks into the agent's DRM HTTP requests: set up the connection, add headers, read the response
 * headers, or send a request elsewhere. The base class changes nothing; applications subclass it
 * and set it on the DRMAgentConfiguration.
 */
public class HTTPConnectionHelper {
    /** The kinds of request the agent makes; the native core passes the ordinal. */
    public enum RequestType {
        UNKNOWN,
        PLAYREADY_LICENSE_ACQUISITION,
        PLAYREADY_LICENSE_ACKNOWLEDGEMENT,
        PLAYREADY_JOIN_DOMAIN,
        PLAYREADY_LEAVE_DOMAIN,
        PLAYREADY_REVOCATION_LIST_RETRIEVAL,
        WMDRM_LICENSE_ACQUISITION,
        CLOCK_SYNCH
    }

    public void setupClient(final HttpURLConnection connection, final URL url) {
    }

    public void addHeaders(final RequestType requestType, final URL url, final Map<String, List<String>> headers) {
    }

    public void processHeaders(final RequestType requestType, final URL url, final Map<String, List<String>> headers) {
    }

    public URL rewriteURL(final RequestType requestType, final URL url) {
        return url;
    }
}
