package com.dalvarel.YesHttp.core;

/**
 * The callbacks a request reports to. The engine calls them on the main thread.
 */
public final class Response {
    private Response() {
    }

    /** Receives the body of a successful (2xx) answer. */
    public interface Listener {
        void onResponse(String body);
    }

    /** Receives an error answer (4xx/5xx, with its body as message) or a transport failure. */
    public interface ErrorListener {
        void onErrorResponse(YesHttpError error);
    }
}
