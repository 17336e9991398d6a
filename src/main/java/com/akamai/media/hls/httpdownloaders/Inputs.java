package com.akamai.media.hls.httpdownloaders;

import java.net.URL;

/**
 * The checked inputs of one download: the cleaned URL text, the URL to connect to (with the
 * address in place of a non-standard host) and the Host header to send for such a host.
 */
class Inputs {

    private final String mPath;
    private final URL mUrl;
    private final String mHostHeader;

    Inputs(String path, URL url, String hostHeader) {
        mPath = path;
        mUrl = url;
        mHostHeader = hostHeader;
    }

    String getPath() {
        return mPath;
    }

    URL getUrl() {
        return mUrl;
    }

    /**
     * @return the original host name, or null when the URL's own host is used.
     */
    String getHostHeader() {
        return mHostHeader;
    }
}
