/*
 * Builds the self-approval push request: a JSON body with the bean's mkapprvGuid and userID, a
 * JSON content type and a bearer Authorization header from the bean's access token.
 */
package com.att.halox.common.utils;

import com.dalvarel.YesHttp.core.JsonRequest;
import com.dalvarel.YesHttp.core.Request;
import com.dalvarel.YesHttp.core.Response;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class SelfApprovalPushRequest extends JsonRequest
{
    private final JSONObject body = new JSONObject();
    final SelfApprovalPushTask task;

    SelfApprovalPushRequest(SelfApprovalPushTask task, String url, Response.Listener listener, Response.ErrorListener errorListener,
                            Request.YesLog yeslog, short retryPolicy)
    {
        super(url, listener, errorListener, yeslog, retryPolicy);
        this.task = task;
    }

    @Override
    public String JsonBodyBuilder()
    {
        // The body is filled once and reused, and each field is added only when it is non-null. A
        // bean with only a guid sends {"mkapprvGuid":...}. With both fields null the body stays
        // "{}" and is rebuilt on the next call.
        if (body.length() == 0) {
            try {
                if (task.bean.getMkapprvGuid() != null) {
                    body.put("mkapprvGuid", task.bean.getMkapprvGuid());
                }
                if (task.bean.getUserID() != null) {
                    body.put("userID", task.bean.getUserID());
                }
            }
            catch (JSONException e) {
                // A put failure is only logged, and the body as built so far is still sent.
                LogUtils.e("JSONException in sendPushApproval", e.getMessage());
            }
            if (body == null)
                throw new IllegalArgumentException("parameter is null in sendPushApproval!");
        }
        return body.toString();
    }

    @Override
    public void getHeaders(Map<String, String> headers)
    {
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", "bearer " + task.bean.getAccess_token());
    }
}
