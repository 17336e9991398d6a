package com.velnodex.android.xml;

/**
 * What a session reads from a stream's master playlist or manifest: where the player fetches
 * the stream (location), the stream server's scheme, host, port, session id and query string,
 * and the URL at which the session's ad analytics (VAST) are polled.
 */
public class PlaylistPayload {

    private String mScheme;
    private String mHostNode;
    private int mPort = -1;
    private String mSessionIdentifier;
    private String mQueryString;
    private String mLocation;
    private String mAnalyticUrl;

    public String getScheme() {
        return mScheme;
    }

    public void setScheme(String scheme) {
        mScheme = scheme;
    }

    public String getHostNode() {
        return mHostNode;
    }

    public void setHostNode(String hostNode) {
        mHostNode = hostNode;
    }

    public int getPort() {
        return mPort;
    }

    public void setPort(int port) {
        mPort = port;
    }

    public String getSessionIdentifier() {
        return mSessionIdentifier;
    }

    public void setSessionIdentifier(String sessionIdentifier) {
        mSessionIdentifier = sessionIdentifier;
    }

    public String getQueryString() {
        return mQueryString;
    }

    public void setQueryString(String queryString) {
        mQueryString = queryString;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String location) {
        mLocation = location;
    }

    public String getAnalyticUrl() {
        return mAnalyticUrl;
    }

    public void setAnalyticUrl(String analyticUrl) {
        mAnalyticUrl = analyticUrl;
    }

    /**
     * Fills the server fields from a stream URL; the session id is its "sessionid" query
     * parameter.
     */
    void setServerFrom(String url) {
        try {
            java.net.URI uri = java.net.URI.create(url);
            mScheme = uri.getScheme();
            mHostNode = uri.getHost();
            mPort = uri.getPort();
            mQueryString = uri.getRawQuery();
            if (mQueryString != null) {
                for (String pair : mQueryString.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0 && pair.substring(0, eq).equalsIgnoreCase("sessionid")) {
                        mSessionIdentifier = pair.substring(eq + 1);
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            // not a URL: the server fields stay unset
        }
    }
}
