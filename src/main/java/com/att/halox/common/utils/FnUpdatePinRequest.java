/*
 * JSON request for the FN update-PIN call, created by UpdatePinFnTask. It sends the bean's pin and
 * sub in the body and its access token as a Bearer Authorization header. The HTTP status code goes
 * to an FnUpdatePinResponseHandler bound to this request, and that handler is where the task's
 * listener learns of success or failure.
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

class FnUpdatePinRequest extends JsonRequest {
    private final ResponseCodeHandler responseCodeHandler;
    JSONObject body = new JSONObject();
    final UpdatePinFnTask task;

    FnUpdatePinRequest(UpdatePinFnTask updatePinFnTask, String url, Response.Listener listener, Response.ErrorListener errorListener, Request.YesLog yesLog) {
        super(url, listener, errorListener, yesLog);
        this.task = updatePinFnTask;
        this.responseCodeHandler = new FnUpdatePinResponseHandler(this);
    }

    @Override
    public String JsonBodyBuilder() {
        if (this.body.length() == 0) {
            try {
                // Null fields are left out, so a bean with neither pin nor sub sends an empty
                // object. Because that body stays empty, it is rebuilt on each call.
                if (this.task.bean.getPin() != null) {
                    this.body.put("pin", this.task.bean.getPin());
                }
                if (this.task.bean.getSub() != null) {
                    this.body.put("sub", this.task.bean.getSub());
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
    }
}
