/*
 * Sends a POST consent check for one app and forwards the outcome to a
 * ConsentPermissionResponseListener. When the task runs, it picks the bean's own request URL or
 * the environment's consent endpoint. It then builds a ConsentAppCheckRequest carrying the bean's
 * cookie value and hands it to the shared YesHttpEngine. The raw response text goes to onSuccess
 * unparsed, and errors go to onFailed as a string.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.AppConsentPermissionBean;
import com.att.halox.common.core.ConsentPermissionResponseListener;
import com.dalvarel.MyConveyor.core.Tasker;
import com.dalvarel.YesHttp.core.HttpMethod;
import com.dalvarel.YesHttp.core.Response;
import com.dalvarel.YesHttp.core.TextBaseResponseListener;
import com.dalvarel.YesHttp.core.YesHttpEngine;
import com.dalvarel.YesHttp.core.YesHttpError;

class CheckConsentAppTask implements Tasker {
    final AppConsentPermissionBean bean;
    final ConsentPermissionResponseListener listener;

    CheckConsentAppTask(AppConsentPermissionBean bean, ConsentPermissionResponseListener listener) {
        this.bean = bean;
        this.listener = listener;
    }

    @Override
    public void onTask() {
        // An empty or null bean URL falls back to the consent endpoint of the selected
        // environment, so a caller sets one only to override that endpoint.
        final String requestUrl = !TextUtils.isEmpty(bean.getRequestUrl()) ? bean.getRequestUrl() : EnvSelector.endPoint.Endpoint4Consent();
        final String consent_app_cookie = bean.getSet_new_cookie();

        ConsentAppCheckRequest consentAppCheckRequest = new ConsentAppCheckRequest(this, HttpMethod.POST, requestUrl, new TextBaseResponseListener() {
            @Override
            public void responseMe(String response) {
                HaloXCommonCore.yeslog.d(">>> checkConsentAppRespose responseMe(): " + response);
                listener.onSuccess(response);
            }
        }, new com.dalvarel.YesHttp.core.Response.ErrorListener() {
            @Override
            public void onErrorResponse(YesHttpError error) {
                // A null error or empty message is not logged; the listener gets the error's
                // string form instead.
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    HaloXCommonCore.yeslog.d(">>> checkConsentAppRespose error(): " + error.getMessage());
                    HaloXCommonCore.yeslog.d(">>> checkConsentAppRespose error(): " + error.getLocalizedMessage());
                    HaloXCommonCore.yeslog.d(">>> checkConsentAppRespose error(): " + error.toString());
                    listener.onFailed(error.getMessage());
                } else {
                    // For a null error, String.valueOf gives the text "null" rather than throwing.
                    listener.onFailed(String.valueOf(error));
                }
            }
        }, HaloXCommonCore.yeslog, (short) 2, consent_app_cookie);
        YesHttpEngine.getYesHttpEngine().send(consentAppCheckRequest);
    }
}
