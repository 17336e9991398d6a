/*
 * Turns the HTTP status of the Halo E password change into a listener call: every code is logged,
 * 201 becomes onSuccess and any other code becomes onFailure.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.MKeChangePasswordResponseBean;
import com.att.halox.common.core.MKeChangePasswordListener;
import com.dalvarel.YesHttp.core.ResponseCodeHandler;

import java.net.URLConnection;

class ChangePasswordMKHaloECodeHandler implements ResponseCodeHandler
{
    final ChangePasswordMKHaloERequest request;

    ChangePasswordMKHaloECodeHandler(final ChangePasswordMKHaloERequest request)
    {
        this.request = request;
    }

    @Override
    public void onResponseCode(final URLConnection connection, final int code)
    {
        HaloXCommonCore.yeslog.d("the http status code of ChangePassword for Halo E :" + code);

        if(code == 201)
        {
            final MKeChangePasswordListener listener = request.task.listener;
            // Both branches skip the call when the task has no listener.
            if(listener != null)
            {
                listener.onSuccess("success");
            }
        }
        else
        {
            final MKeChangePasswordListener listener = request.task.listener;
            if(listener != null)
            {
                // The failure bean carries the status failure, the numeric code as text and no
                // message; for example, code 409 gives code "409".
                listener.onFailure(new MKeChangePasswordResponseBean("failure", String.valueOf(code),null));
            }
        }
    }

}
