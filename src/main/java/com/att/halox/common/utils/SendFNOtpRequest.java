/*
 * Describes the one-time-code send as a JSON request. The body holds the user id and last name
 * from the task's bean, the only header sets the JSON content type, and the code handler built
 * with this request logs the status.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.dalvarel.YesHttp.core.JsonRequest;
import com.dalvarel.YesHttp.core.Request;
import com.dalvarel.YesHttp.core.Response;
import com.dalvarel.YesHttp.core.ResponseCodeHandler;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class SendFNOtpRequest extends JsonRequest
{

    final SendFNOtpTask task;
    private final ResponseCodeHandler codeHandler = new SendFNOtpCodeHandler(this);

    JSONObject requestBody = new JSONObject();

    SendFNOtpRequest(final SendFNOtpTask task, String url, final Response.Listener responseListener, final Response.ErrorListener errorListener, final Request.YesLog logger, final short priority)
    {
        super(url, responseListener, errorListener, logger, priority);

        this.task = task;

    }


    @Override
    public String JsonBodyBuilder()

    {

        // The body is filled on the first call while it is empty and reused afterward. A put that
        // throws is logged, and the keys already added are still sent and never retried.
        if(requestBody.length() == 0)
        {
            try
            {
                requestBody.put("userid", task.bean.getUserid());
                requestBody.put("lastName", task.bean.getLastName());

            }
            catch(JSONException e)
            {

                HaloXCommonCore.yeslog.d("sendFNOTP error:" + e.getMessage());
            }
        }

        String body = requestBody.toString();

        return body;
    }

    @Override
    public ResponseCodeHandler getCodeHandler()
    {
        return codeHandler;
    }


    @Override
    public void getHeaders(final Map<String, String> headers)
    {
        headers.put("Content-Type", "application/json");
    }


}
