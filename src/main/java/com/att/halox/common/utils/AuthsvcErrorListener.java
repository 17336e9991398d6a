/*
 * Turns a transport-level failure of an auth service request into an AuthsvcError for the task's
 * listener. The error carries the request's client_id and state, the message from the
 * YesHttpError, the code "-1" and the params map given at construction. With no listener attached,
 * the failure is only logged.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.AuthsvcError;
import com.dalvarel.YesHttp.core.Response;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.util.Map;

class AuthsvcErrorListener implements Response.ErrorListener
{
    final AuthsvcRequestTask task;
    final Map params;

    AuthsvcErrorListener(AuthsvcRequestTask task, Map params)
    {
        this.task = task;
        this.params = params;
    }

    @Override
    public void onErrorResponse(YesHttpError error)
    {
        HaloXCommonCore.yeslog.e("the onErrorResponsex>>>:" + error.getMessage());
        if (task.listener != null) {
            AuthsvcError authsvcError = new AuthsvcError(task.request.getClient_id(), task.request.getState(),
                    "onErrorResponsex", error.getMessage(), "-1", this.params);
            HaloXCommonCore.yeslog.d("On Failed 2");
            // Reported even when the error message is null or empty.
            task.listener.onFailed(authsvcError);
        } else {
            HaloXCommonCore.yeslog.e("the onErrorResponsex done:");
        }
    }
}
