package com.dalvarel.YesHttp.core;

import java.nio.charset.StandardCharsets;

/**
 * A POST whose body is the JSON text {@link #JsonBodyBuilder()} builds.
 */
public abstract class JsonRequest extends Request {

    public JsonRequest(String url, Response.Listener listener, Response.ErrorListener errorListener, YesLog yesLog,
                       short retryPolicy) {
        super(url, listener, errorListener, yesLog, retryPolicy);
    }

    public JsonRequest(String url, Response.Listener listener, Response.ErrorListener errorListener, YesLog yesLog) {
        this(url, listener, errorListener, yesLog, (short) 0);
    }

    public String JsonBodyBuilder() {
        return null;
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getContentType() {
        return "application/json";
    }

    @Override
    public byte[] getBody() {
        String json = JsonBodyBuilder();
        return json == null ? null : json.getBytes(StandardCharsets.UTF_8);
    }
}
