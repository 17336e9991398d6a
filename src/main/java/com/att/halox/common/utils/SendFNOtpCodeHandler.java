package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.core.FNOTPListener;
import com.dalvarel.YesHttp.core.ResponseCodeHandler;

import java.net.URLConnection;

/**
 * Status handler for the OTP send. Every code is logged; the task's response listener reports
 * the success and its error listener the failure, each once.
 */
class SendFNOtpCodeHandler implements ResponseCodeHandler
{
    final SendFNOtpRequest request;

    SendFNOtpCodeHandler(final SendFNOtpRequest request)
    {
        this.request = request;
    }

    @Override
    public void onResponseCode(final URLConnection connection, final int code)
    {
        HaloXCommonCore.yeslog.d("the http status code of FNsendFNOTP :" + code);

        if(code == 201)
        {
            final FNOTPListener listener = request.task.listener;
            if(listener != null)
            {
                // the task's response listener reports the success
            }
        }
        else
        {
            final FNOTPListener listener = request.task.listener;
        }
    }

}
