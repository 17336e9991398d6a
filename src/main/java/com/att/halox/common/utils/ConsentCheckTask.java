package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.AppConsentInfoBean;
import com.att.halox.common.beans.ConsentCheckResponse;
import com.att.halox.common.core.ConsentInfoResponseListener;
import com.dalvarel.MyConveyor.core.Tasker;
import com.dalvarel.YesHttp.core.HttpMethod;
import com.dalvarel.YesHttp.core.Response;
import com.dalvarel.YesHttp.core.TextBaseResponseListener;
import com.dalvarel.YesHttp.core.YesHttpEngine;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.util.HashMap;

/**
 * this class is the specific Worker for each consent request by the caller within AuthNetworkRequests class.
 * <pre> you need to provide the Request object encapsulates all the need information about you would like to build
 * your consent request, it's haloXBean, and the corresponding listener is callback.
 * </pre>
 * <pre> {@link AppConsentInfoBean} you need to specific parameters be used{@link AppConsentInfoBean}
 *  </pre>
 * @see AppConsentInfoBean
 * @see ConsentInfoResponseListener
 */
class ConsentCheckTask implements Tasker {

    final AppConsentInfoBean bean;
    final ConsentInfoResponseListener listener;

    ConsentCheckTask(final AppConsentInfoBean bean, final ConsentInfoResponseListener eventListener) {
        this.bean = bean;
        this.listener = eventListener;
    }

    @Override
    public void onTask() {
        // The bean's URL is used when non-empty, otherwise the consent endpoint. redirect_uri is
        // appended with no separator: base "X" and redirect "Y" give "XY".
        String requestUrl = (!TextUtils.isEmpty(bean.getRequestUrl()) ? bean.getRequestUrl()
                : EnvSelector.endPoint.Endpoint4Consent()) + this.bean.getRediect_uri();
        HaloXCommonCore.yeslog.d(">>> consent end url: " + requestUrl);

        // This map is handed to the request, which stores each response header's first value in
        // it.
        HashMap responseHeaders = new HashMap();

        // requestUrl is passed twice: as the target and as the uri whose query the response code
        // handler reads.
        ConsentCheckRequest consentCheckRequest = new ConsentCheckRequest(this, HttpMethod.GET,
                requestUrl,
                new TextBaseResponseListener() {

                    @Override
                    public void responseMe(final String theResponse) {
                        HaloXCommonCore.yeslog.d(">>> response of ConsentCheck: " + theResponse);

                        // Exceptions thrown by the listener are caught and logged so they do not
                        // escape the callback.
                        try {
                            listener.onSuccess(new ConsentCheckResponse("JSON", theResponse));
                        }catch(Exception e){
                            HaloXCommonCore.yeslog.d(">>> consent JSON exception " + e.getMessage());
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final YesHttpError yesHttpError) {
                        // double confirmed the error messages.
                        if (yesHttpError != null && !TextUtils.isEmpty(yesHttpError.getMessage())) {
                            HaloXCommonCore.yeslog.d(">>> error in checkConsentApp: " + yesHttpError.getMessage());
                            listener.onFailed(yesHttpError.getMessage());
                        } else {
                            listener.onFailed(String.valueOf(yesHttpError));
                        }
                    }
                },
                HaloXCommonCore.yeslog, (short) 2,
                requestUrl,
                responseHeaders);

        YesHttpEngine.getYesHttpEngine().send(consentCheckRequest);
    }


}
