/*
 * JSON request that asks the server to create a secret key for a user and an OTP device. It reads
 * every value from the owning SecretKeyTask's bean. The body is built into jsonBody once and
 * reused on later calls. The headers carry the bearer token, the user ID and the user agent.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.dalvarel.YesHttp.core.JsonRequest;
import com.dalvarel.YesHttp.core.Request;
import com.dalvarel.YesHttp.core.Response;
import com.dalvarel.itool.SystemUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class SecretKeyRequest extends JsonRequest {

    final SecretKeyTask task;
    private final JSONObject jsonBody = new JSONObject();

    SecretKeyRequest(SecretKeyTask task, String url, Response.Listener listener, Response.ErrorListener errorListener, Request.YesLog yeslog, short requestMethod) {
        super(url, listener, errorListener, yeslog, requestMethod);
        this.task = task;
    }

    @Override
    public String JsonBodyBuilder() {
        // Builds only while the object is empty. Because "actionType" is always added, later calls
        // skip the bean and return the cached text.
        if (jsonBody.length() == 0) {
            try {
                // Null or empty user and device IDs are left out, so a bean with neither yields
                // {"actionType":"create"}.
                if (!SystemUtil.isTxtEmpty(task.bean.getUserID()))
                    jsonBody.put("username", task.bean.getUserID());
                if (!SystemUtil.isTxtEmpty(task.bean.getDevice_id()))
                    jsonBody.put("otpDevice", task.bean.getDevice_id());
                jsonBody.put("actionType", "create");
            } catch (JSONException e) {
                HaloXCommonCore.yeslog.e("loadRequestToken===<:" + e.getMessage());
            }
        }
        return jsonBody.toString();
    }

    @Override
    public void getHeaders(Map<String, String> headers) {
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", "bearer " + task.bean.getAccess_token());
        headers.put("userGUID", task.bean.getUserID());
        headers.put("User-Agent", task.bean.getUserAgent());
    }

}
