package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.core.ForgotPasswordListener;
import com.dalvarel.YesHttp.core.ResponseCodeHandler;

import java.net.URLConnection;

/**
 * Status handler for the password reset. Every code is logged; the task's response listener reports
 * the success and its error listener the failure, each once.
 */
class ForgotPasswordApplyChangeCodeHandler implements ResponseCodeHandler
{
    final ForgotPasswordApplyChangeRequest request;

    ForgotPasswordApplyChangeCodeHandler(final ForgotPasswordApplyChangeRequest request)
    {
        this.request = request;
    }

    @Override
    public void onResponseCode(final URLConnection connection, final int code)
    {
        HaloXCommonCore.yeslog.d("the http status code of ForgetPwdFNApplyChange :" + code);

        if(code == 201)
        {
            final ForgotPasswordListener listener = request.task.listener;
            if(listener != null)
            {
               // the task's response listener reports the success
            }
        }
        else
        {
            final ForgotPasswordListener listener = request.task.listener;
        }
    }

}
