/*
 * Sends a user registration request and maps its outcome onto a UserRegistrationListener. onTask
 * picks the URL, builds a UserRegistrationRequest with a success listener and an error listener,
 * and hands it to the YesHttp engine. A response body whose status is "SUCCESS" and which holds a
 * data object gives onSuccess with accessID and mkid_GUID. Any other body gives onFailed, with the
 * requestError code and message when they can be read. An error response's message is parsed as
 * JSON for the same requestError fields. Each path below checks the listener for null before
 * calling it.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.RegisterationPolicyException;
import com.att.halox.common.beans.RegistrationUserDetails;
import com.att.halox.common.beans.UserRegistrationBean;
import com.att.halox.common.core.UserRegistrationListener;
import com.dalvarel.MyConveyor.core.Tasker;
import com.dalvarel.YesHttp.core.Response;
import com.dalvarel.YesHttp.core.TextBaseResponseListener;
import com.dalvarel.YesHttp.core.YesHttpEngine;
import com.dalvarel.YesHttp.core.YesHttpError;

import org.json.JSONException;
import org.json.JSONObject;

 class UserRegistrationTask implements Tasker {
    final UserRegistrationBean bean;
    final UserRegistrationListener listener;

    UserRegistrationTask(final UserRegistrationBean bean, final UserRegistrationListener listener) {
        this.bean = bean;
        this.listener = listener;
    }

    @Override
    public void onTask() {
        // A non-empty requestUrl on the bean overrides the environment's registration endpoint.
        String url =  !TextUtils.isEmpty(this.bean.getRequestUrl()) ? this.bean.getRequestUrl() : EnvSelector.endPoint.Endpoint4UserRegistration();

        UserRegistrationRequest request = new UserRegistrationRequest(this, url, new TextBaseResponseListener(){

            @Override
            public void responseMe(final String theResponse) {
                HaloXCommonCore.yeslog.e("the response on userRegistration.responseMe=====>:"+theResponse);
                JSONObject responseJsonObject = null;
                try {
                    // A body that is not JSON ends with a failure that has no code, only the parse
                    // message.
                    responseJsonObject = new JSONObject(theResponse);
                }catch(JSONException e){
                    HaloXCommonCore.yeslog.e("invalid json format response in userRegistration.responseMe=====>:"+e.getMessage());
                    if (listener != null) {
                        listener.onFailed(new RegisterationPolicyException(null, "invalid json format response in userRegistration.responseMe=====>:"+e.getMessage(), null,null));
                    }
                    return;
                }
                // A body without "status" is a failure with a null code, even when it holds data.
                if( !responseJsonObject.has("status")){
                    HaloXCommonCore.yeslog.e("invalid status in response ! status is null!");
                    if (listener != null) {
                        listener.onFailed(new RegisterationPolicyException(null, "invalid status in response ! status is not exist!", null,null));
                    }
                    return;
                }
                try {
                    String status = responseJsonObject.getString("status");
                    // The comparison is exact and case-sensitive. For example, status "FAILED"
                    // with requestError {"code":"E1","message":"m"} reports ("E1", "m").
                    if (!"SUCCESS".equals(status)) {
                        HaloXCommonCore.yeslog.e("invalid status in response ! status is :!" + status);
                        // A non-success status requires requestError with code and message. If any
                        // is missing, the catch below logs it and reports it through onFailed.
                        JSONObject requestError = responseJsonObject.getJSONObject("requestError");
                        String code = requestError.getString("code");
                        String message = requestError.getString("message");
                        if (listener != null) {
                            listener.onFailed(new RegisterationPolicyException(code,message,null,null));
                        }
                        return;
                    }


                        // A successful status still needs a data object, otherwise the outcome is
                        // a failure.
                        if(!responseJsonObject.has("data")){
                            HaloXCommonCore.yeslog.e("invalid data in response ! data is null!");
                            if (listener != null) {
                                listener.onFailed(new RegisterationPolicyException(null, "invalid data in response ! data is null!", null,null));
                            }
                            return;
                        }

                        JSONObject dataJsonObject = responseJsonObject.getJSONObject("data");
                        // The has checks make a missing field null instead of throwing. For
                        // example, data {"accessID":"a1"} gives ("a1", null).
                        String accessIdValue = dataJsonObject.has("accessID") ? dataJsonObject.getString("accessID") :null;
                        String mkid_GUID = dataJsonObject.has("mkid_GUID") ? dataJsonObject.getString("mkid_GUID") : null;
                        if (listener != null) {
                            listener.onSuccess(new RegistrationUserDetails(accessIdValue, mkid_GUID));
                        }
                    } catch (final JSONException e) {
                      // Catches the getString and getJSONObject failures of both the error branch
                      // and the data branch, and reports the message with no code.
                      HaloXCommonCore.yeslog.e("exception in getting json property:"+e.getMessage());
                      if (listener != null) {
                          listener.onFailed(new RegisterationPolicyException(null, "exception in getting json property:"+e.getMessage(), null,null));
                      }
                    }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final YesHttpError yesHttpError) {
                HaloXCommonCore.yeslog.e("the onErrorResponse in userRegistration======>>>:" + yesHttpError.getMessage());
                // double confirmed the error messages.
                String errMessage = yesHttpError.getMessage();
                // With no message, the five-argument form carries the YesHttpError itself and its
                // localized message.
                if (errMessage == null) {
                    HaloXCommonCore.yeslog.e("error_response is null in userRegistration.onErrorResponse!");
                    if (listener != null) {
                        listener.onFailed(new RegisterationPolicyException(yesHttpError, yesHttpError.getMessage(), yesHttpError.getLocalizedMessage(),null,null));
                    }
                }
                else{
                    JSONObject jSONObject_rs = null;
                    try {
                        // The error message is expected to be the JSON error body. Text that is
                        // not JSON is reported in the same form as a null message.
                        jSONObject_rs = new JSONObject(errMessage);
                    }catch(final JSONException e){
                         HaloXCommonCore.yeslog.e("invalid json format response in userRegistration.onErrorResponse=====>:"+errMessage);

                       if (listener != null) {
                            listener.onFailed(new RegisterationPolicyException(yesHttpError, yesHttpError.getMessage(), yesHttpError.getLocalizedMessage(),null,null));
                        }
                        return;
                    }

                    String code = null;
                    String message =  null;

                    try {

                        // A missing requestError, code or message throws JSONException, which is
                        // only logged below. The failure is then still reported, with a null code,
                        // a null message or both.
                        JSONObject jSONObject = jSONObject_rs.getJSONObject("requestError");
                        if (jSONObject == null) {
                            HaloXCommonCore.yeslog.d("the jSONArray is null!");
                            return;
                        }
                        code = jSONObject.getString("code");
                        message = jSONObject.getString("message");
                        HaloXCommonCore.yeslog.d("the code:"+code);
                        HaloXCommonCore.yeslog.d("the message:"+message);

                    } catch (JSONException e) {
                        HaloXCommonCore.yeslog.e("=====>:"+e.getMessage());
                    }

                    // This runs whether or not code and message were found.
                    if(listener != null){
                        RegisterationPolicyException registerationPolicyException = new RegisterationPolicyException(code, message,null,null);
                        listener.onFailed(registerationPolicyException);
                    }
                }
            }
        },HaloXCommonCore.yeslog,(short)2);

        // Sending only queues the request. The listeners above run later, when the response or
        // error arrives.
        YesHttpEngine.getYesHttpEngine().send(request);
    }
}
