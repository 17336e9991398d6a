package com.ixletor.core.config.exposed.network;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request for a network manager: the URL, its parameters, how often to try, and who to tell.
 */
public class NetworkRequest {
    private final String mUrl;
    private final Map<String, String> mParameters = new LinkedHashMap<String, String>();
    private int mRetryAttempts = 0;
    private NetworkResponseListener mResponseListener;
    private Map<String, String> mRawHeaders = new LinkedHashMap<String, String>();
    private int mRequestTimeout = 0;
    private int mPriority = 0;

    public NetworkRequest(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * @return the parameters, added to the URL or sent as the form body.
     */
    public Map<String, String> getParameters() {
        return mParameters;
    }

    public int getRetryAttempts() {
        return mRetryAttempts;
    }

    /**
     * @param retryAttempts how many more times a request that failed to connect is sent.
     */
    public void setRetryAttempts(int retryAttempts) {
        mRetryAttempts = retryAttempts;
    }

    public NetworkResponseListener getResponseListener() {
        return mResponseListener;
    }

    public void setResponseListener(NetworkResponseListener responseListener) {
        mResponseListener = responseListener;
    }

    /**
     * @return the headers sent with the request; the map may be changed.
     */
    public Map<String, String> getRawHeaders() {
        return mRawHeaders;
    }

    public void setRawHeaders(Map<String, String> rawHeaders) {
        mRawHeaders = new LinkedHashMap<String, String>(rawHeaders);
    }

    public void addRawHeader(String name, String value) {
        mRawHeaders.put(name, value);
    }

    /**
     * @return the read timeout in milliseconds, or 0 for the network manager's default.
     */
    public int getRequestTimeout() {
        return mRequestTimeout;
    }

    public void setRequestTimeout(int requestTimeout) {
        mRequestTimeout = requestTimeout;
    }

    public int getPriority() {
        return mPriority;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + mUrl + "]";
    }
}
