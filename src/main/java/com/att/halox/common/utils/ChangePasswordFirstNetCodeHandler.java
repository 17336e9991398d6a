/*
 * Reacts to the HTTP status of the FirstNet password change: every code is logged, and status 201
 * is the one code that calls the task's listener onSuccess.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.core.FNChangePasswordListener;
import com.dalvarel.YesHttp.core.ResponseCodeHandler;

import java.net.URLConnection;

class ChangePasswordFirstNetCodeHandler implements ResponseCodeHandler
{
    final ChangePasswordFirstNetRequest request;

    ChangePasswordFirstNetCodeHandler(final ChangePasswordFirstNetRequest request)
    {
        this.request = request;
    }

    @Override
    public void onResponseCode(final URLConnection connection, final int code)
    {
        HaloXCommonCore.yeslog.d("the http status code of ChangePasswordFirstNet :" + code);

        // Only exactly 201 counts as success here; 200 or any other code is logged and nothing
        // more, and a null listener is skipped.
        if(code == 201)
        {
            final FNChangePasswordListener listener = request.task.listener;
            if(listener != null)
            {
                listener.onSuccess();
            }
        }
        else
        {
            final FNChangePasswordListener listener = request.task.listener;
        }
    }

}
