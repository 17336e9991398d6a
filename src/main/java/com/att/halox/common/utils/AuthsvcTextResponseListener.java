/*
 * Reports any text body delivered for an auth service request as a failure. The body becomes both
 * the error description and the full failed response, with code "-1" and the params map given at
 * construction. Among these classes, onSuccess is called only from AuthsvcResponseCodeHandler.
 * With no listener, the body is only logged.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.AuthsvcError;
import com.dalvarel.YesHttp.core.TextBaseResponseListener;

import java.util.Map;

class AuthsvcTextResponseListener extends TextBaseResponseListener
{
    final AuthsvcRequestTask task;
    final Map params;

    AuthsvcTextResponseListener(AuthsvcRequestTask task, Map params)
    {
        this.task = task;
        this.params = params;
    }

    @Override
    public void responseMe(String response)
    {
        HaloXCommonCore.yeslog.d("the response>>>:" + response);
        if (task.listener != null) {
            AuthsvcError authsvcError = new AuthsvcError(task.request.getClient_id(), task.request.getState(),
                    "onErrorResponsex", response, "-1", this.params);
            authsvcError.setFullFailedResponse(response);
            task.listener.onFailed(authsvcError);
        }
    }
}
