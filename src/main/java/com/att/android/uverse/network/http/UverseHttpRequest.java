/*
 * Base for outgoing requests. The URL, method and request type are fixed at construction, while
 * headers and the body string can be set later. Subclasses supply getApiRequestName.
 */
package com.att.android.uverse.network.http;

import java.util.HashMap;
import java.util.Map;

public abstract class UverseHttpRequest {

    public enum Method {GET, POST}

    protected static final String TAG = "UverseHttpRequest";

    /**
     * addHeader writes into this map with put, so a repeated name replaces the earlier value.
     * getHeaders hands back this same map rather than a copy.
     */
    private final Map<String, String> headers = new HashMap<>();
    private final String url;
    private final Method method;
    protected final String requestType;

    /**
     * Null until setRequestBody is called.
     */
    private String requestBody;

    public UverseHttpRequest(String url, Method method, String requestType)
    {
        this.url = url;
        this.method = method;
        this.requestType = requestType;
    }

    public abstract String getApiRequestName();

    public void setRequestBody(String requestBody)
    {
        this.requestBody = requestBody;
    }

    public String getRequestBody()
    {
        return requestBody;
    }

    public String getUrl()
    {
        return url;
    }

    public Map<String, String> getHeaders()
    {
        return headers;
    }

    public Method getMethod()
    {
        return method;
    }

    /**
     * Adds a header for this UverseHttpRequest.
     *
     * @param name The name of the header
     * @param value The value of the header.
     */
    public void addHeader(String name, String value)
    {
        headers.put(name, value);
    }

    public String getRequestType()
    {
        return requestType;
    }

}
