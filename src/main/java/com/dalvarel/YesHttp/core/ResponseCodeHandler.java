package com.dalvarel.YesHttp.core;

import java.net.URLConnection;

/**
 * Sees the connection and the status code of an answer before its body is read (redirects are not
 * followed, so a handler can read the Location header).
 */
public interface ResponseCodeHandler {
    void onResponseCode(URLConnection connection, int responseCode);
}
