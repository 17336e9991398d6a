/*
 * Runs the update-PIN request and reports to an UpdatePinMKListener. When a URL is available it
 * sends an UpdatePinRequest through the shared YesHttpEngine; otherwise it reports a failure at
 * once. A successful body whose status field reads SUCCESS triggers onSuccess. An error reply's
 * message is parsed as JSON, and its requestError code and message are wrapped in a
 * RegisterationPolicyException.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.RegisterationPolicyException;
import com.att.halox.common.beans.UpdatePinRequestBean;
import com.att.halox.common.core.UpdatePinMKListener;
import com.dalvarel.MyConveyor.core.Tasker;
import com.dalvarel.YesHttp.core.Response;
import com.dalvarel.YesHttp.core.TextBaseResponseListener;
import com.dalvarel.YesHttp.core.YesHttpEngine;
import com.dalvarel.YesHttp.core.YesHttpError;

import org.json.JSONException;
import org.json.JSONObject;

class UpdatePinTask implements Tasker {
    final UpdatePinRequestBean bean;
    final UpdatePinMKListener listener;

    UpdatePinTask(UpdatePinRequestBean updatePinRequestBean, UpdatePinMKListener updatePinMKListener) {
        this.bean = updatePinRequestBean;
        this.listener = updatePinMKListener;
    }

    @Override
    public void onTask() {
        // A bean URL wins over the environment endpoint, and the task goes on only when the chosen
        // URL is non-empty.
        String requestUrl = !TextUtils.isEmpty(this.bean.getRequestUrl()) ? this.bean.getRequestUrl() : EnvSelector.endPoint.Endpoint4UpdatePin();
        if (!TextUtils.isEmpty(requestUrl)) {
            UpdatePinRequest updatePinRequest = new UpdatePinRequest(this, requestUrl, new TextBaseResponseListener() {
                @Override
                public void responseMe(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // The match is exact and case-sensitive: {"status":"SUCCESS"} calls
                        // onSuccess, but {"status":"success"}, a body with no status, or a body
                        // that is not JSON produces no listener call here, only log lines.
                        if (json.has("status")) {
                            String status = json.getString("status");
                            HaloXCommonCore.yeslog.e("The response status is:" + status);
                            if (status.equals("SUCCESS")) {
                                UpdatePinTask.this.listener.onSuccess();
                            }
                        }
                    } catch (JSONException e) {
                        HaloXCommonCore.yeslog.e("Response has JSON Exception" + e);
                    }
                    HaloXCommonCore.yeslog.d("the response in UpdatePin>>>:" + response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(YesHttpError error) {
                    JSONObject json;
                    HaloXCommonCore.yeslog.e("the onErrorResponseA in UpdatePin>>>:" + error.getMessage());
                    JSONObject requestError = null;
                    String message = error.getMessage();
                    HaloXCommonCore.yeslog.e("the onErrorResponse in UpdatePin======>>>:" + error.getMessage());
                    String code = null;
                    // With a null message this goes to onFailed with a null code.
                    if (message == null) {
                        HaloXCommonCore.yeslog.e("error_response is null in UpdatePin.onErrorResponse!");
                        if (UpdatePinTask.this.listener != null) {
                            UpdatePinTask.this.listener.onFailed(new RegisterationPolicyException(null, "error_response is null in UpdatePin.onErrorResponse!", null, null));
                        }
                        return;
                    }
                    // An error message that is not JSON, such as plain text, is passed on in full
                    // inside the exception's message with a null code.
                    try {
                        json = new JSONObject(message);
                    } catch (JSONException unused) {
                        HaloXCommonCore.yeslog.e("invalid json format response in UpdatePin.onErrorResponse=====>:" + message);
                        if (UpdatePinTask.this.listener != null) {
                            UpdatePinTask.this.listener.onFailed(new RegisterationPolicyException(null, "invalid json format response in UpdatePin.onErrorResponse=====>:" + message, null, null));
                        }
                        return;
                    }
                    String errorMessage = null;
                    try {
                        // For a message like {"requestError":{"code":"E1","message":"bad pin"}},
                        // the listener receives code E1 and message bad pin. If requestError, code
                        // or message is missing, getJSONObject or getString throws and the catch
                        // logs it. onFailed still runs with whatever was read so far, possibly
                        // both null.
                        requestError = json.getJSONObject("requestError");
                        if (requestError == null) {
                            HaloXCommonCore.yeslog.d("the jSONArray is null!");
                            return;
                        }
                        code = requestError.getString("code");
                        errorMessage = requestError.getString("message");
                        HaloXCommonCore.yeslog.d("the code:" + code);
                        HaloXCommonCore.yeslog.d("the message:" + errorMessage);
                    } catch (JSONException e) {
                        HaloXCommonCore.yeslog.e("=====>:" + e.getMessage());
                    }
                    if (UpdatePinTask.this.listener != null) {
                        UpdatePinTask.this.listener.onFailed(new RegisterationPolicyException(code, errorMessage, null, null));
                    }
                }
            }, HaloXCommonCore.yeslog);
            YesHttpEngine.getYesHttpEngine().send(updatePinRequest);
            return;
        }
        // Reached only when both the bean URL and the environment endpoint are empty; the listener
        // gets a failure with this fixed message and no code.
        this.listener.onFailed(new RegisterationPolicyException(null, "Response Code is 300", null, null));
    }
}
