/*
 * Fetches a client secret key and its URL for the user described in a SecretKeyBean, and delivers
 * the result to a SecretKeyListener. onTask chooses the endpoint, wraps this task in a
 * SecretKeyRequest with request method code 2, and queues it on the shared YesHttpEngine. The
 * request builds its body and headers from this task's bean. A successful body is parsed into a
 * SecretKeyResponseBean. Transport errors pass the YesHttpError object itself to onFailure.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.SecretKeyBean;
import com.att.halox.common.beans.SecretKeyResponseBean;
import com.att.halox.common.core.SecretKeyListener;
import com.dalvarel.MyConveyor.core.Tasker;
import com.dalvarel.YesHttp.core.Response;
import com.dalvarel.YesHttp.core.TextBaseResponseListener;
import com.dalvarel.YesHttp.core.YesHttpEngine;
import com.dalvarel.YesHttp.core.YesHttpError;

import org.json.JSONException;
import org.json.JSONObject;

class SecretKeyTask implements Tasker {
    final SecretKeyBean bean;
    final SecretKeyListener listener;

    SecretKeyTask(SecretKeyBean bean, SecretKeyListener listener) {
        this.bean = bean;
        this.listener = listener;
    }

    @Override
    public void onTask() {
        // A non-empty request URL in the bean overrides the environment's secret-key endpoint.
        String endpoint = !TextUtils.isEmpty(bean.getRequestUrl()) ?
                bean.getRequestUrl() :
                EnvSelector.endPoint.EndPoint4SecretKey();

        SecretKeyRequest request = new SecretKeyRequest(this, endpoint, new TextBaseResponseListener() {
            @Override
            public void responseMe(String response) {
                // The response carries the secret key, so its body is not logged.
                HaloXCommonCore.yeslog.d(">>> response of getClientSecret received");
                try {
                    JSONObject object = new JSONObject(response);
                    // A body with "secretKey" must also carry "secretKeyUrl"; otherwise getString
                    // throws and onFailure gets the exception text. A body with neither
                    // "secretKey" nor "requestError" triggers no listener callback at all.
                    if (object.has("secretKey")) {
                        String secretKey = object.getString("secretKey");
                        String secretKeyUrl = object.getString("secretKeyUrl");
                        // This local bean shadows the task's request bean field.
                        SecretKeyResponseBean bean = new SecretKeyResponseBean(secretKeyUrl, secretKey);
                        listener.onSuccess(bean);
                    } else if (object.has("requestError")) {
                        listener.onFailure(response);
                    }
                } catch (JSONException e) {
                    listener.onFailure(e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(YesHttpError error) {
                HaloXCommonCore.yeslog.d(">>> error in getClientSecret: "
                        + error.getMessage());
                listener.onFailure(error);
            }
        }, HaloXCommonCore.yeslog, (short) 2);
        YesHttpEngine.getYesHttpEngine().send(request);
    }

}
