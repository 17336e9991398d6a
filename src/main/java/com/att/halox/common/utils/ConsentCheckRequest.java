package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.ConsentCheckResponse;
import com.dalvarel.YesHttp.core.HttpMethod;
import com.dalvarel.YesHttp.core.Request;
import com.dalvarel.YesHttp.core.Response;
import com.dalvarel.YesHttp.core.ResponseCodeHandler;
import com.dalvarel.YesHttp.core.StringRequest;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * this class should not be visible without package-limit.
 * just in case please do not create the object without the category file specified if necessary.
 * only the ConsentCheckTask should be accessible to build this class object.
 */
class ConsentCheckRequest extends StringRequest {

    final ConsentCheckTask task;
    final Map headers;

    /**
     * will be processed by the super class, object initialized by the follow arguments.
     * @param task indicates the task who call this request be created.
     * @param hTTPMETHOD indicates the HTTP Method be called.
     * @param strUrl the target full request URL link.
     * @param successListener call back for succeed.
     * @param errorListener call back for Failed.
     * @param yeslog you logger.
     * @param timeout timeout value.
     * @param uri the request URL whose query parameters are read by the response code handler.
     * @param headerMap receives the response headers.
     */
    ConsentCheckRequest(final ConsentCheckTask task,
                                final HttpMethod hTTPMETHOD, final String strUrl,
                                final Response.Listener successListener, final Response.ErrorListener errorListener,
                                final Request.YesLog yeslog, final short timeout, final String uri,
                                final Map headerMap) {
        super(hTTPMETHOD, strUrl, successListener, errorListener, yeslog, timeout);
        this.task = task;
        // url holds the separate uri argument, not strUrl. The response handler parses its query
        // parameters.
        this.url = uri;
        this.headers = headerMap;
    }
    final String url;
    /**
     * Field initializers run before the constructor body, so the handler receives this while task
     * and url are still null. It reads them only when a response code arrives.
     */
    private final ResponseCodeHandler codeHandler = new ConsentCheckResponseHandler(this);
    @Override
    public ResponseCodeHandler getCodeHandler() {
        return this.codeHandler;
    }


    /**
     * get the headers be specified by the users.
     * @param headerValues only been set data from users.
     */
    @Override
    public void getHeaders(final Map<String, String> headerValues ) {
        headerValues.put("Content-Type", "application/json");
        // The bearer value is the bean's access token as is. A null token is sent as "bearer
        // null".
        headerValues.put("Authorization", "bearer "+this.task.bean.getAccess_token() );
        headerValues.put("Accept", "application/json");
    }

    @Override
    public void processResponseHeaders(final Map<String, List<String>> headerFields) {
        if(headerFields != null && !headerFields.isEmpty()) {
            Set<String> keys = headerFields.keySet();


            if ( (keys != null) && ( !keys.isEmpty() ) ) {
                for (String key : keys) {
                    HaloXCommonCore.yeslog.d(">>> Consent Map Value " + key);

                    // The key match is case-sensitive, so only exactly "Set-Cookie" and "location"
                    // trigger these extra onSuccess calls. The listener is called without a null
                    // check.
                    if ((key != null) && (key.equals("Set-Cookie"))) {
                        this.task.listener.onSuccess(new ConsentCheckResponse(key, ((List) headerFields.get("Set-Cookie")).toString()));
                    }
                    if ((key != null) && (key.equals("location"))) {
                        this.task.listener.onSuccess(new ConsentCheckResponse(key, ((List) headerFields.get("location")).toString()));
                    }

                    // Only the first value of each header is kept. An empty value list throws
                    // IndexOutOfBoundsException.
                    this.headers.put(key, "" + ((List<String>) headerFields.get(key)).get(0));
                }
            }
        }
    }

    @Override
    public boolean urlEncode() {
        return super.urlEncode();
    }
}
