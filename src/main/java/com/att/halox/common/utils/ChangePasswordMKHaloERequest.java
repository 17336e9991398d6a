/*
 * Describes the Halo E password change as a string request whose method, URL and priority come
 * from the caller. The task's bean supplies the bearer token, the user id and both passwords, and
 * a code handler built with this request reports by status.
 */
package com.att.halox.common.utils;

import com.dalvarel.YesHttp.core.HttpMethod;
import com.dalvarel.YesHttp.core.Request;
import com.dalvarel.YesHttp.core.Response;
import com.dalvarel.YesHttp.core.ResponseCodeHandler;
import com.dalvarel.YesHttp.core.StringRequest;

import java.util.Map;

import org.json.JSONObject;

class ChangePasswordMKHaloERequest extends StringRequest
{

    final ChangePasswordMKHaloETask task;
    private final ResponseCodeHandler codeHandler = new ChangePasswordMKHaloECodeHandler(this);

    final JSONObject requestBody = new JSONObject();

    ChangePasswordMKHaloERequest(final ChangePasswordMKHaloETask task, final HttpMethod method, final String url, final Response.Listener responseListener, final Response.ErrorListener errorListener, final Request.YesLog logger, final short priority)
    {
        super(method, url, responseListener, errorListener, logger, priority);

        this.task = task;

    }


    @Override
    public ResponseCodeHandler getCodeHandler()
    {
        return codeHandler;
    }


    @Override
    public void getHeaders(final Map<String, String> headers)
    {
        // The scheme is written in lower case as bearer, and the id header is named userGUID and
        // filled from getUid.
        headers.put("Authorization", "bearer "+task.bean.getAccessToken());
        headers.put("userGUID",task.bean.getUid());
    }


    @Override
    public void getParams(Map<String, String> params) {
        if (requestBody.length() == 0) {
              // The current and new passwords go out as request parameters rather than as a JSON
              // body.
              params.put("oldPassword", task.bean.getCurrentPassword());
              params.put("newPassword", task.bean.getNewPassword());
       }
    }

}
