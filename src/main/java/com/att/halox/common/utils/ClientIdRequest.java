/*
 * JSON request that posts a client ID for a LoadIdpsTask and copies the reply's headers into a map
 * supplied by the caller. The body is built on first use from the task's text and then reused. A
 * build failure is reported to the task's response callback as a one-item error list carrying that
 * same headers map.
 */
package com.att.halox.common.utils;

import com.dalvarel.YesHttp.core.JsonRequest;
import com.dalvarel.YesHttp.core.Request;
import com.dalvarel.YesHttp.core.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ClientIdRequest extends JsonRequest {
    JSONObject body = new JSONObject();
    final Map headers;
    final LoadIdpsTask task;

    ClientIdRequest(LoadIdpsTask loadIdpsTask, String url, Response.Listener listener, Response.ErrorListener errorListener, Request.YesLog yesLog, short retryPolicy, Map headers) {
        super(url, listener, errorListener, yesLog, retryPolicy);
        this.task = loadIdpsTask;
        this.headers = headers;
    }

    @Override
    public String JsonBodyBuilder() {
        // Only an empty body is built, so later calls, such as on a retry, return the cached JSON.
        if (this.body.length() == 0) {
            try {
                this.body.put("clientID", this.task.text);
            } catch (JSONException e) {
                if (this.task.response != null) {
                    MyError myError = new MyError(null, e.getMessage(), this.headers);
                    List<MyError> arrayList = new ArrayList<>();
                    arrayList.add(myError);
                    this.task.response.onIDPsError(arrayList);
                }
            }
        }
        return this.body.toString();
    }

    @Override
    public void processResponseHeaders(Map<String, List<String>> map) {
        AuthNetworkRequests.copyResponseHeaders(map, this.headers);
    }
}
