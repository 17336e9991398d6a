package com.dalvarel.YesHttp.core;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request whose parameters ({@link #getParams(Map)}) go form-encoded in the body of a POST/PUT,
 * or in the query string of a GET.
 */
public abstract class StringRequest extends Request {
    private final HttpMethod method;

    public StringRequest(HttpMethod method, String url, Response.Listener listener, Response.ErrorListener errorListener,
                         YesLog yesLog, short retryPolicy) {
        super(url, listener, errorListener, yesLog, retryPolicy);
        this.method = method;
    }

    public void getParams(Map<String, String> params) {
    }

    /** Whether parameter names and values are URL-encoded. */
    public boolean urlEncode() {
        return true;
    }

    @Override
    public HttpMethod getMethod() {
        return method;
    }

    @Override
    public String getContentType() {
        return "application/x-www-form-urlencoded";
    }

    String encodedParams() {
        Map<String, String> params = new LinkedHashMap<>();
        getParams(params);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(e.getKey())).append('=').append(encode(e.getValue() == null ? "" : e.getValue()));
        }
        return sb.toString();
    }

    private String encode(String s) {
        if (!urlEncode()) {
            return s;
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    @Override
    public String getUrl() {
        String url = super.getUrl();
        if (method == HttpMethod.GET) {
            String q = encodedParams();
            if (!q.isEmpty()) {
                return url + (url.contains("?") ? "&" : "?") + q;
            }
        }
        return url;
    }

    @Override
    public byte[] getBody() {
        if (method == HttpMethod.GET) {
            return null;
        }
        return encodedParams().getBytes(StandardCharsets.UTF_8);
    }
}
