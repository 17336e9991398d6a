package com.dalvarel.YesHttp.core;

import java.util.List;
import java.util.Map;

/**
 * One HTTP request for {@link YesHttpEngine}. Subclasses give the method, the body and the headers;
 * the answer goes to the listener (2xx body) or the error listener (error body or failure).
 */
public abstract class Request {

    /** Logger the engine writes the request's progress to. */
    public interface YesLog {
        void v(String msg);

        void d(String msg);

        void i(String msg);

        void w(String msg);

        void e(String msg);
    }

    private final String url;
    private final Response.Listener listener;
    private final Response.ErrorListener errorListener;
    private final YesLog yesLog;
    private final short retryPolicy;

    protected Request(String url, Response.Listener listener, Response.ErrorListener errorListener, YesLog yesLog,
                      short retryPolicy) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
        this.yesLog = yesLog;
        this.retryPolicy = retryPolicy;
    }

    public String getUrl() {
        return url;
    }

    public Response.Listener getListener() {
        return listener;
    }

    public Response.ErrorListener getErrorListener() {
        return errorListener;
    }

    public YesLog getYesLog() {
        return yesLog;
    }

    /** How many more times the request is tried when no answer arrives at all. */
    public short getRetryPolicy() {
        return retryPolicy;
    }

    public abstract HttpMethod getMethod();

    /** The body to send, or null for none. */
    public abstract byte[] getBody();

    public String getContentType() {
        return null;
    }

    public void getHeaders(Map<String, String> headers) {
    }

    public int getConnectTimeout() {
        return 30000;
    }

    public int getReadTimeout() {
        return 30000;
    }

    public ResponseCodeHandler getCodeHandler() {
        return null;
    }

    public void processResponseHeaders(Map<String, List<String>> headers) {
    }

    public boolean useGzip() {
        return false;
    }
}
