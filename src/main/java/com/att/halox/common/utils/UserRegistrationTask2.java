/*
 * Performs the user registration call and decides what the listener sees. onTask picks the bean's
 * URL or the environment's registration endpoint and builds a UserRegistrationRequest2 that reads
 * its body and headers back from this task's bean. It sends that request through the shared
 * YesHttpEngine. The success path needs a JSON body with status SUCCESS and a data object, and
 * takes accessID and mkid_GUID from it. The error path parses the error message as JSON and pulls
 * code and message from its requestError object. Each callback makes at most one listener call.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.RegisterationPolicyException;
import com.att.halox.common.beans.RegistrationUserDetails;
import com.att.halox.common.beans.UserRegistrationMKBean;
import com.att.halox.common.core.UserRegistrationListener;
import com.dalvarel.MyConveyor.core.Tasker;
import com.dalvarel.YesHttp.core.Response;
import com.dalvarel.YesHttp.core.TextBaseResponseListener;
import com.dalvarel.YesHttp.core.YesHttpEngine;
import com.dalvarel.YesHttp.core.YesHttpError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tasker that sends UserRegistrationRequest2 and turns the reply into RegistrationUserDetails or a
 * RegisterationPolicyException. The listener may be null, and every callback checks for that.
 */
class UserRegistrationTask2 implements Tasker {
    final UserRegistrationMKBean bean;
    final UserRegistrationListener listener;

    UserRegistrationTask2(UserRegistrationMKBean bean2, UserRegistrationListener listener2) {
        this.bean = bean2;
        this.listener = listener2;
    }

    @Override
    public void onTask() {
        UserRegistrationRequest2 request;
        // An empty or null bean URL falls back to the registration endpoint of the selected
        // environment.
        String requestUrl = !TextUtils.isEmpty(this.bean.getRequestUrl()) ? this.bean.getRequestUrl() : EnvSelector.endPoint.Endpoint4UserRegistration();
        request = new UserRegistrationRequest2(this, requestUrl, new TextBaseResponseListener() {
            @Override
            public void responseMe(String response) {
                HaloXCommonCore.yeslog.e("the response on userRegistration.responseMe=====>:" + response);
                JSONObject json = null;
                try {
                    // The response is checked in stages: JSON syntax, presence of status, status
                    // equal to SUCCESS, then presence of data. The first stage that fails ends the
                    // method with one onFailed call whose code is null.
                    json = new JSONObject(response);
                } catch (JSONException e) {
                    HaloXCommonCore.yeslog.e("invalid json format response in userRegistration.responseMe=====>:" + e.getMessage());
                    if (UserRegistrationTask2.this.listener != null) {
                        UserRegistrationTask2.this.listener.onFailed(new RegisterationPolicyException(null, "invalid json format response in userRegistration.responseMe=====>:" + e.getMessage(), null, null));
                    }
                    return;
                }
                if (!json.has("status")) {
                    HaloXCommonCore.yeslog.e("invalid status in response ! status is null!");
                    if (UserRegistrationTask2.this.listener != null) {
                        UserRegistrationTask2.this.listener.onFailed(new RegisterationPolicyException(null, "invalid status in response ! status is not exist!", null, null));
                    }
                    return;
                }
                try {
                    String status = json.getString("status");
                    // The comparison is exact and case-sensitive, so a body like
                    // {"status":"success"} is reported as a failure whose message ends with
                    // success.
                    if (!"SUCCESS".equals(status)) {
                        HaloXCommonCore.yeslog.e("invalid status in response ! status is :!" + status);
                        if (UserRegistrationTask2.this.listener != null) {
                            UserRegistrationTask2.this.listener.onFailed(new RegisterationPolicyException(null, "invalid status in response ! status is :!" + status, null, null));
                        }
                        return;
                    }
                    String mkidGuid = null;
                    if (!json.has("data")) {
                        HaloXCommonCore.yeslog.e("invalid data in response ! data is null!");
                        if (UserRegistrationTask2.this.listener != null) {
                            UserRegistrationTask2.this.listener.onFailed(new RegisterationPolicyException(null, "invalid data in response ! data is null!", null, null));
                        }
                        return;
                    }
                    JSONObject data = json.getJSONObject("data");
                    // accessID and mkid_GUID are each optional: for data {"accessID":"a1"}, the
                    // listener gets accessID a1 and a null mkid GUID.
                    String accessId = data.has("accessID") ? data.getString("accessID") : null;
                    if (data.has("mkid_GUID")) {
                        mkidGuid = data.getString("mkid_GUID");
                    }
                    if (UserRegistrationTask2.this.listener != null) {
                        // Success is reported only here, after status and data have both been
                        // checked.
                        UserRegistrationTask2.this.listener.onSuccess(new RegistrationUserDetails(accessId, mkidGuid));
                    }
                } catch (JSONException e) {
                    // A JSON type error here (for example "data" not being an object) is logged
                    // and reported through onFailed with a null code.
                    HaloXCommonCore.yeslog.e("exception in getting json property:" + e.getMessage());
                    if (UserRegistrationTask2.this.listener != null) {
                        UserRegistrationTask2.this.listener.onFailed(new RegisterationPolicyException(null, "exception in getting json property:" + e.getMessage(), null, null));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(YesHttpError error) {
                HaloXCommonCore.yeslog.e("the onErrorResponse in userRegistration======>>>:" + error.getMessage());
                JSONObject json = null;
                // A null message is caught before parsing, so the JSON step below never receives
                // null.
                String message = error.getMessage();
                // With a null message this reports onFailed with a null code and returns.
                if (message == null) {
                    HaloXCommonCore.yeslog.e("error_response is null in userRegistration.onErrorResponse!");
                    if (UserRegistrationTask2.this.listener != null) {
                        UserRegistrationTask2.this.listener.onFailed(new RegisterationPolicyException(null, "error_response is null in userRegistration.onErrorResponse!", null, null));
                    }
                    return;
                }
                try {
                    // Plain-text error messages end here, with the full text placed in the
                    // exception message and no code.
                    json = new JSONObject(message);
                } catch (JSONException unused) {
                    HaloXCommonCore.yeslog.e("invalid json format response in userRegistration.onErrorResponse=====>:" + message);
                    if (UserRegistrationTask2.this.listener != null) {
                        UserRegistrationTask2.this.listener.onFailed(new RegisterationPolicyException(null, "invalid json format response in userRegistration.onErrorResponse=====>:" + message, null, null));
                    }
                    return;
                }
                String code = null;
                // Both start as null, so any field the parse below fails to read reaches onFailed
                // as null.
                String errorMessage = code;
                try {
                    // For a message {"requestError":{"code":"E42","message":"taken"}}, the
                    // listener gets code E42 and message taken. If requestError is absent,
                    // getJSONObject throws, the catch logs it, and onFailed still runs with both
                    // values null. If code is read but message is missing, the code is kept and
                    // the message stays null.
                    JSONObject requestError = json.getJSONObject("requestError");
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
                if (UserRegistrationTask2.this.listener != null) {
                    UserRegistrationTask2.this.listener.onFailed(new RegisterationPolicyException(code, errorMessage, null, null));
                }
            }
        }, HaloXCommonCore.yeslog, (short) 2);
        YesHttpEngine.getYesHttpEngine().send(request);
    }
}
