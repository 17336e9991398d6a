/*
 * JSON request for the update-PIN call made by UpdatePinTask. The body holds only the pin, while
 * the user's sub travels as the userGUID header beside a Bearer token and a JSON content type.
 * Status codes go to an UpdatePinResponseHandler bound to this request.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.dalvarel.YesHttp.core.JsonRequest;
import com.dalvarel.YesHttp.core.Request;
import com.dalvarel.YesHttp.core.Response;
import com.dalvarel.YesHttp.core.ResponseCodeHandler;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class UpdatePinRequest extends JsonRequest {
    private final ResponseCodeHandler responseCodeHandler;
    JSONObject body = new JSONObject();
    final UpdatePinTask task;

    UpdatePinRequest(UpdatePinTask updatePinTask, String url, Response.Listener listener, Response.ErrorListener errorListener, Request.YesLog yesLog) {
        super(url, listener, errorListener, yesLog);
        this.task = updatePinTask;
        this.responseCodeHandler = new UpdatePinResponseHandler(this);
    }

    @Override
    public String JsonBodyBuilder() {
        // The body is built once and then reused. With a null pin it stays empty and is rebuilt,
        // still as an empty object, on each call.
        if (this.body.length() == 0) {
            try {
                if (this.task.bean.getPin() != null) {
                    this.body.put("pin", this.task.bean.getPin());
                }
            } catch (JSONException e) {
                HaloXCommonCore.yeslog.e(e.getMessage());
            }
        }
        return this.body.toString();
    }

    @Override
    public ResponseCodeHandler getCodeHandler() {
        return this.responseCodeHandler;
    }

    @Override
    public void getHeaders(Map<String, String> map) {
        map.put("Authorization", new StringBuilder().append("Bearer ").append(this.task.bean.getAccess_token()).toString());
        map.put("userGUID", this.task.bean.getSub());
        map.put("Content-Type", "application/json");
    }
}
