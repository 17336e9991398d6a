package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.BaseRequest;
import com.att.halox.common.core.AuthsvcRequestListener;
import com.att.halox.common.oauth.OAuthContext;
import com.dalvarel.MyConveyor.core.Tasker;
import com.dalvarel.YesHttp.core.YesHttpEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * this class is the specific Worker for each authentication request by the caller within AuthNetworkRequests class.
 * <pre> you need to provide the Request object encapsulates all the need information about you would like to build
 * your request. BaseRequest, Listener for the request, the JSONObject if it's a json format, and the Map for the headers.
 * </pre>
 * <pre> {@link BaseRequest} you need to specific LOGIC for the three default LOGIC be used{@link OAuthContext.LOGIC_PART#AAIDPassWDAuthentication}
 *    <p>{@link OAuthContext.LOGIC_PART#XID_PinAuthentication}</p>
 *    <p>{@link OAuthContext.LOGIC_PART#DeviceAuthentication}</p>
 * </pre>
 * @see BaseRequest
 * @see OAuthContext.LOGIC_PART
 * @see com.att.halox.common.core.AuthsvcRequestListener
 */
class AuthsvcRequestTask implements Tasker {

    /**
     * All five fields are final and are set only in the constructor, so one task always sends one
     * fixed request.
     */
    final BaseRequest request;
    final OAuthContext.LOGIC_PART part;
    final AuthsvcRequestListener listener;
    final JSONObject jsonBody;
    final Map headers;

    /**
     * Creates AuthsvcRequestTask given provided AuthsvcRequestListener.
     * @param request the request holding the request URL and host.
     * @param losPart indicates the logic for the authentication request to build the rest request URL.
     * @param listener indicates the callback function provided by the caller to encapsulate into this Task
     * @param jsonBody indicates the json request body only if any authentication request be be built needed.
     * @param headers all the headers information for the authentication request.
     *
     * @see BaseRequest
     * @see OAuthContext.LOGIC_PART
     *
     */
    AuthsvcRequestTask(final BaseRequest request, final OAuthContext.LOGIC_PART losPart,
                                final AuthsvcRequestListener listener, final JSONObject jsonBody, final Map headers) {
        this.request = request;
        this.part = losPart;
        this.listener = listener;
        this.jsonBody = jsonBody;
        this.headers = headers;
    }

    @Override
    public void onTask() {
        String reqUrl = request.getRequestUrl();
        // The same map instance goes to the request and to both listeners, so headers written by
        // one are visible to the others.
        Map responseHeaders = new HashMap();
        // A non-empty URL on the request always wins. Only an empty or null URL falls back to the
        // endpoint chosen by the logic part in the current environment.
        if(TextUtils.isEmpty(reqUrl)) {
            // A null part throws NullPointerException here, as switching on a null enum does in
            // Java. Any part without a case throws IllegalArgumentException.
            switch (this.part) {
                case AAIDPassWDAuthentication:
                    reqUrl = EnvSelector.endPoint.Endpoint4AAIDPassWDAuthentication();
                    break;
                case XID_PinAuthentication:
                    reqUrl = EnvSelector.endPoint.Endpoint4XIDPinAuthentication();
                    break;
                case DeviceAuthentication:
                    reqUrl = EnvSelector.endPoint.Endpoint4DeviceAuthentication();
                    break;
                default:
                    throw new IllegalArgumentException("invalid logic in AuthNSvc!");
            }
        }

        // BuildUrlByHost is applied to both the caller's URL and the fallback endpoint, so both
        // paths get the same host treatment.
        AuthsvcJsonRequest jsonRequest = new AuthsvcJsonRequest(this, request.BuildUrlByHost(reqUrl),
                new AuthsvcTextResponseListener(this, responseHeaders),
                new AuthsvcErrorListener(this, responseHeaders),
                HaloXCommonCore.yeslog, (short) 2, responseHeaders);

        YesHttpEngine.getYesHttpEngine().send(jsonRequest);
    }


}
