/*
 * Response model assembled through UverseHttpResponseBuilder. The builder collects the status
 * code, headers, body and status line. build passes them to the private constructor, and the
 * getters then read the final fields.
 */
package com.att.android.uverse.network.http;

import java.util.HashMap;
import java.util.Map;

/**
 * java model of an http response.
 */
public class UverseHttpResponse {

    private final int code;
    private final Map<String, String> headers;
    private final UverseHttpResponseBody responseBody;
    private final UverseHttpResponseStatusLine statusLine;

    private UverseHttpResponse(int code, Map<String, String> headers, UverseHttpResponseBody responseBody, UverseHttpResponseStatusLine statusLine)
    {
        this.code = code;
        this.headers = headers;
        this.responseBody = responseBody;
        this.statusLine = statusLine;
    }

    public int getCode()
    {
        return code;
    }

    public Map<String, String> getHeaders()
    {
        return headers;
    }

    public UverseHttpResponseBody getResponseBody()
    {
        return responseBody;
    }

    public UverseHttpResponseStatusLine getStatusLine()
    {
        return statusLine;
    }


    public static class UverseHttpResponseBuilder {
        /**
         * Stays 0 unless setCode is called.
         */
        int code;
        /**
         * setHeaders replaces this map outright, so headers added with addHeader before it are
         * dropped. Later addHeader calls write into the caller's map. After setHeaders(null),
         * addHeader throws a NullPointerException.
         */
        Map<String, String> headers = new HashMap<>();
        UverseHttpResponseBody responseBody;
        UverseHttpResponseStatusLine statusLine;


        public UverseHttpResponseBuilder setCode(int code)
        {
            this.code = code;
            return this;
        }

        public UverseHttpResponseBuilder addHeader(String name, String value)
        {
            headers.put(name, value);
            return this;
        }

        public UverseHttpResponseBuilder setHeaders(Map<String, String> headers)
        {
            this.headers = headers;
            return this;
        }

        public UverseHttpResponseBuilder setResponseBody(UverseHttpResponseBody responseBody)
        {
            this.responseBody = responseBody;
            return this;
        }

        public UverseHttpResponseBuilder setStatusLine(UverseHttpResponseStatusLine statusLine)
        {
            this.statusLine = statusLine;
            return this;
        }

        /**
         * Only headers gets a default here: a null map becomes an empty HashMap. responseBody and
         * statusLine stay null when unset, so callers of getResponseBody and getStatusLine must
         * allow for null.
         */
        public UverseHttpResponse build()
        {
            if (headers == null) {
                headers = new HashMap<>();
            }
            return new UverseHttpResponse(code, headers, responseBody, statusLine);
        }
    }
}
