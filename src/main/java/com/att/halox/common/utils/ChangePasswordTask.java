/*
 * Sends a change-password request and reports the outcome to an optional listener. onTask picks
 * the endpoint and builds a ChangePasswordFirstNetRequest, passing it this task, a success
 * callback and an error callback. It then hands the request to the shared YesHttpEngine. Any
 * response that reaches the success callback counts as success, whatever its body. An error's
 * message is parsed as JSON to build the failure bean.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.ChangePwdBean;
import com.att.halox.common.beans.FNChangePasswordErrorResponseBean;
import com.att.halox.common.core.FNChangePasswordListener;
import com.dalvarel.MyConveyor.core.Tasker;
import com.dalvarel.YesHttp.core.Response;
import com.dalvarel.YesHttp.core.TextBaseResponseListener;
import com.dalvarel.YesHttp.core.YesHttpEngine;
import com.dalvarel.YesHttp.core.YesHttpError;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordTask implements Tasker {

    final ChangePwdBean bean;
    final FNChangePasswordListener listener;

    ChangePasswordTask(ChangePwdBean bean, FNChangePasswordListener listener) {
        this.bean = bean;
        this.listener = listener;
    }

    @Override
    public void onTask() {
        // TextUtils.isEmpty is true for both null and "", so a bean without its own URL falls back
        // to the environment's change-password endpoint.
        String endpoint = !TextUtils.isEmpty(bean.getRequestUrl()) ?
                bean.getRequestUrl() :
                EnvSelector.endPoint.Endpoint4ChangePassword();

        ChangePasswordFirstNetRequest request = new ChangePasswordFirstNetRequest(this, endpoint, new TextBaseResponseListener() {
            @Override
            public void responseMe(String response) {
                HaloXCommonCore.yeslog.d("responseMe in ChangePasswordFirstNet :" + response);
                // The listener may be null, and then the outcome is only logged.
                if(listener != null)
                    listener.onSuccess();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(YesHttpError error) {
                HaloXCommonCore.yeslog.d("ChangePasswordFirstNet error:" + error.getMessage());
                JSONObject object;
                try {
                    // The error message is expected to hold a JSON body. A message such as
                    // "timeout" throws here, and the listener then gets a bean with status
                    // "FAILED" and the parser's message instead.
                    object = new JSONObject(error.getMessage());
                } catch (JSONException e) {
                    HaloXCommonCore.logProvider.e(getClass().getSimpleName(), "JSONException:" + e.getMessage());
                    if(listener != null) {
                        listener.onFailed(new FNChangePasswordErrorResponseBean("FAILED", null, e.getMessage(), null));
                    }
                    return;
                }
                if(listener != null) {
                    listener.onFailed(new FNChangePasswordErrorResponseBean(object));
                }
            }
        }, HaloXCommonCore.yeslog);
        YesHttpEngine.getYesHttpEngine().send(request);
    }

}
