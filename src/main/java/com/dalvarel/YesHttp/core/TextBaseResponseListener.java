package com.dalvarel.YesHttp.core;

/**
 * A listener that takes the answer body as text.
 */
public abstract class TextBaseResponseListener implements Response.Listener {

    @Override
    public final void onResponse(String body) {
        responseMe(body);
    }

    public abstract void responseMe(String response);
}
