/*
 * Builds the self-approval polling request: a JSON body holding the bean's auth_req_id, a JSON
 * content type and a bearer Authorization header from the bean's access token.
 */
package com.att.halox.common.utils;

import com.dalvarel.YesHttp.core.JsonRequest;
import com.dalvarel.YesHttp.core.Request;
import com.dalvarel.YesHttp.core.Response;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class SelfApprovalPollingRequest extends JsonRequest
{
    private final JSONObject body = new JSONObject();
    final SelfApprovalPollingTask task;

    SelfApprovalPollingRequest(SelfApprovalPollingTask task, String url, Response.Listener listener, Response.ErrorListener errorListener,
                               Request.YesLog yeslog, short retryPolicy)
    {
        super(url, listener, errorListener, yeslog, retryPolicy);
        this.task = task;
    }

    @Override
    public String JsonBodyBuilder()
    {
        // The body is filled once and reused on later calls. If auth_req_id is null, the body
        // stays "{}" and this check runs again next time.
        if (body.length() == 0) {
            try {
                if (task.bean.getAuth_req_id() != null) {
                    body.put("auth_req_id", task.bean.getAuth_req_id());
                }
            }
            catch (JSONException e) {
                // A put failure is only logged, and whatever body exists is still sent.
                LogUtils.e("JSONException in sendPushPolling", e.getMessage());
            }
            if (body == null)
                throw new IllegalArgumentException("parameter is null in sendPushPolling!");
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
