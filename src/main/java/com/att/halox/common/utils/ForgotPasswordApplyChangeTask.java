/*
 * Runs one forgotten-password reset. onTask uses the bean's request URL when it is non-empty and
 * otherwise the environment's apply-change endpoint, then sends a JSON request whose listeners
 * report to ForgotPasswordListener. Any reply delivered to the response listener counts as success
 * without the body being read. The error listener turns the error message into a
 * FNForgotPwdErrorResponseBean.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.FNForgotPwdErrorResponseBean;
import com.att.halox.common.beans.ForgotPasswordBean;
import com.att.halox.common.core.ForgotPasswordListener;
import com.dalvarel.MyConveyor.core.Tasker;
import com.dalvarel.YesHttp.core.Response;
import com.dalvarel.YesHttp.core.TextBaseResponseListener;
import com.dalvarel.YesHttp.core.YesHttpEngine;
import com.dalvarel.YesHttp.core.YesHttpError;

import org.json.JSONException;
import org.json.JSONObject;

class ForgotPasswordApplyChangeTask implements Tasker
{
    final ForgotPasswordBean bean;
    final ForgotPasswordListener listener;

    ForgotPasswordApplyChangeTask(ForgotPasswordBean bean, ForgotPasswordListener listener)
    {
        this.bean = bean;
        this.listener = listener;

        }

    @Override
    public void onTask()
    {
        // Pick the endpoint URL per request.
        String url =!TextUtils.isEmpty(bean.getRequestUrl())? bean.getRequestUrl() : EnvSelector.endPoint.Endpoint4FNForgotPwdApplyChange();

        // The request receives this task, so its body and code handler read this task's bean and
        // listener; the priority passed is 2.
        ForgotPasswordApplyChangeRequest request = new ForgotPasswordApplyChangeRequest(this, url,
                                                           new TextBaseResponseListener()
                                                           {
                                                               @Override
                                                               public void responseMe(final String text)
                                                               {

                                                                   HaloXCommonCore.yeslog.d("responseMe in ForgetPwdFNApplyChange :" + text);

                                                                   // Success is reported for whatever body arrives,
                                                                   // even an empty one, and only when a listener is
                                                                   // set.
                                                                   if(listener != null)
                                                                   {
                                                                       listener.onSuccess();
                                                                   }
                                                               }
                                                           },
                                                           new Response.ErrorListener()
                                                           {
                                                              @Override
                                                              public void onErrorResponse(final YesHttpError error)

                                                              {

                                                                   // The message is logged before parsing, so the raw
                                                                   // text stays visible even when it is not JSON.
                                                                   HaloXCommonCore.yeslog.d("onErrorResponse in ForgetPwdFNApplyChange:" + error.getMessage());

                                                                  JSONObject jsonB = null;
                                                                  try
                                                                  {
                                                                      // The error message is treated as the JSON error
                                                                      // body. Parsing is the only step inside the try, so
                                                                      // only a non-JSON message reaches the catch.
                                                                      jsonB = new JSONObject(error.getMessage());
                                                                  }
                                                                  catch(JSONException e)
                                                                  {
                                                                      // This line logs through logProvider at error level,
                                                                      // while the lines above use yeslog at debug level.
                                                                      HaloXCommonCore.logProvider.e(getClass().getSimpleName(),"JSONException:"+e.getMessage());

                                                                      if (listener != null)
                                                                      {
                                                                          // An unparsable message yields status FAILED, the
                                                                          // parser's message, and null in the two other
                                                                          // fields.
                                                                          listener.onFailed(new FNForgotPwdErrorResponseBean("FAILED",null,e.getMessage(),null));
                                                                      }

                                                                      return;
                                                                  }


                                                                  if(listener != null)
                                                                  {
                                                                      // A parsed body is handed whole to the bean's
                                                                      // JSONObject constructor. No status value is checked
                                                                      // here, so any parsed error body becomes a failure.
                                                                      listener.onFailed(new FNForgotPwdErrorResponseBean(jsonB));
                                                                  }


                                                              }
                                                          }, HaloXCommonCore.yeslog, (short)2);

        // Sending comes last, once the request holds both listeners.
        YesHttpEngine.getYesHttpEngine().send(request);

    }
}
