package com.att.halox.common.core;

/**
 * Receives the text answer of a web/certificate sign-in call, or its failure (a message or the
 * transport error).
 */
public interface WebViewResponseListener {
    void onSuccess(String response);

    void onFailure(String error);

    default void onFailure(com.dalvarel.YesHttp.core.YesHttpError error) {
        onFailure(error.getMessage());
    }
}
