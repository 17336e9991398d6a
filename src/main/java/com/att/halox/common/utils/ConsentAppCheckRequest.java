package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.dalvarel.YesHttp.core.HttpMethod;
import com.dalvarel.YesHttp.core.Request;
import com.dalvarel.YesHttp.core.Response;
import com.dalvarel.YesHttp.core.StringRequest;
import com.dalvarel.itool.SystemUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * a specific YesHttp StringRequest implement to post the consent form of the app check with the given cookie.
 */
class ConsentAppCheckRequest extends StringRequest {

    /**
     * This field is separate from the getHeaders parameter of the same name. It receives the
     * copied response headers.
     */
    final Map<String, String> headerValues = new HashMap<>();
    final CheckConsentAppTask task;
    final String cookie;


    /**
     *
     * @param task indicates the task who call this request be created.
     * @param hTTPMETHOD indicates the HTTP Method be called.
     * @param strUrl the target full request URL link.
     * @param successListener call back for succeed.
     * @param errorListener call back for Failed.
     * @param yeslog you logger.
     * @param timeout timeout value.
     * @param cookie the cookie sent with the request.
     */
    ConsentAppCheckRequest(final CheckConsentAppTask task, final HttpMethod hTTPMETHOD,
                                        final String strUrl, final Response.Listener successListener,
                                        final Response.ErrorListener errorListener, final Request.YesLog yeslog,
                                        final short timeout, final String cookie) {
        super(hTTPMETHOD, strUrl, successListener, errorListener, yeslog, timeout);
        this.task = task;
        this.cookie = cookie;
    }

    @Override
    public void getHeaders(final Map<String, String> headerValues) {
        headerValues.put("Content-Type", "application/x-www-form-urlencoded");
        headerValues.put("Accept", "application/json");
        // The cookie is sent exactly as given to the constructor.
        headerValues.put("Cookie", this.cookie);
        HaloXCommonCore.yeslog.d(">>> checkConsentAppRespose new Cookie: " + cookie);
    }

    @Override
    public void getParams(final Map<String, String> params) {
        // Verifier and code challenge parameters are sent only when non-empty.
        if(!SystemUtil.isTxtEmpty( this.task.bean.getConsent_verifier()) )
            params.put("consent_form_verifier", this.task.bean.getConsent_verifier());

        if(!SystemUtil.isTxtEmpty( this.task.bean.getCode_challenge()) )
        params.put("code_challenge", this.task.bean.getCode_challenge());

        if(!SystemUtil.isTxtEmpty( this.task.bean.getCode_challenge_method()) )
        params.put("code_challenge_method", this.task.bean.getCode_challenge_method());

        // trust_level and scope are always sent. scope already holds literal "+" separators, and
        // urlEncode returns false.
        params.put("trust_level", "permit");
        params.put("scope", "openid+profile+email");

    }

    @Override
    public boolean urlEncode() {
        return false;
    }

    @Override
    public void processResponseHeaders(final Map<String, List<String>> headerFields) {

        // Headers are copied before the listener runs, so headerValues is already filled when
        // onSuccess sees the raw map.
        AuthNetworkRequests.copyResponseHeaders(headerFields, this.headerValues);

        // The listener is called without a null check and receives the raw header map.
        task.listener.onSuccess(headerFields);

    }

}
