/*
 * Describes the FirstNet password change as a JSON request. The body carries the old and new
 * passwords, and the headers carry the bearer token, the user GUID and, when set, the user group,
 * all read from the owning task's bean. The code handler is built with this request so it can
 * reach the task's listener.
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

class ChangePasswordFirstNetRequest extends JsonRequest
{

    final ChangePasswordTask task;
    private final ResponseCodeHandler codeHandler = new ChangePasswordFirstNetCodeHandler(this);

    JSONObject requestBody = new JSONObject();

    ChangePasswordFirstNetRequest(final ChangePasswordTask task, String url, final Response.Listener responseListener, final Response.ErrorListener errorListener, final Request.YesLog logger)
    {
        super(url, responseListener, errorListener, logger);

        this.task = task;

    }


    @Override
    public String JsonBodyBuilder()

    {

        // The body is filled only while it is empty, so later calls return the cached JSON without
        // rereading the bean. If a put throws after an earlier one succeeded, the partial body is
        // kept and never retried.
        if(requestBody.length() == 0)
        {
            try
            {
                requestBody.put("newPassword", task.bean.getNewPassword());
                requestBody.put("oldPassword", task.bean.getOldPassword());
            }
            catch(JSONException e)
            {

                HaloXCommonCore.yeslog.d("ForgetPwdFNApplyChange error:" + e.getMessage());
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
        headers.put("Authorization", "Bearer "+task.bean.getAccessToken());
        headers.put("userGuid",task.bean.getUserGuid());
        // userGroup and userGroups both receive the same value, and neither header is sent when
        // the group is null or empty.
        if(task.bean.getUserGroup() != null && !task.bean.getUserGroup().isEmpty())
        {
            headers.put("userGroup", task.bean.getUserGroup());
        }
        if(task.bean.getUserGroup() != null && !task.bean.getUserGroup().isEmpty())
        {
            headers.put("userGroups", task.bean.getUserGroup());
        }
    }


}
