/*
 * Runs one Halo E password change. onTask uses the bean's own request URL when it is non-empty and
 * otherwise the environment endpoint, then sends a PUT whose listeners turn the reply into
 * MKeChangePasswordListener calls. The success listener reads a status field from the body. The
 * error listener parses the error message as JSON and maps it to a failure bean. The request and
 * its code handler read the bean and listener through this task's fields.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.ChangePwdMKHaloE;
import com.att.halox.common.beans.MKeChangePasswordResponseBean;
import com.att.halox.common.core.MKeChangePasswordListener;
import com.dalvarel.MyConveyor.core.Tasker;
import com.dalvarel.YesHttp.core.HttpMethod;
import com.dalvarel.YesHttp.core.Response;
import com.dalvarel.YesHttp.core.TextBaseResponseListener;
import com.dalvarel.YesHttp.core.YesHttpEngine;
import com.dalvarel.YesHttp.core.YesHttpError;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordMKHaloETask implements Tasker
{
    final ChangePwdMKHaloE bean;
    final MKeChangePasswordListener listener;

    ChangePasswordMKHaloETask(ChangePwdMKHaloE bean, MKeChangePasswordListener listener)
    {
        this.bean = bean;
        this.listener = listener;

        }

    @Override
    public void onTask()
    {
        //Pick the endpoint URL per request.
        String url =!TextUtils.isEmpty(bean.getRequestUrl())? bean.getRequestUrl() : EnvSelector.endPoint.Endpoint4ChangePasswordMKHaloE();

        // The request receives this task, the PUT method, the chosen URL, both listeners, the
        // yeslog logger and priority 2.
        ChangePasswordMKHaloERequest request = new ChangePasswordMKHaloERequest(this, HttpMethod.PUT, url,
                                                           new TextBaseResponseListener()
                                                           {
                                                              @Override
                                                              public void responseMe(final String text)

                                                              {

                                                                  // The raw body is logged before parsing, so even an
                                                                  // unparsable reply leaves a trace.
                                                                  HaloXCommonCore.yeslog.d("ChangePasswordMKHaloE.responseMe:" + text);
                                                                  try
                                                                  {
                                                                      // A body that is not JSON, or that lacks a status
                                                                      // string, throws here; that case is only logged
                                                                      // below, and no listener call follows.
                                                                      final JSONObject json = new JSONObject(text);
                                                                      String status = json.getString("status");

                                                                      // The match ignores case, so SUCCESS or Success also
                                                                      // report success, with the status text passed on as
                                                                      // received; any other status makes no call.
                                                                      if(status.toLowerCase().equals("success"))
                                                                      {
                                                                          listener.onSuccess(status);
                                                                      }
                                                                  }
                                                                  catch(JSONException e)
                                                                  {
                                                                      HaloXCommonCore.yeslog.d("ChangePasswordMKHaloE caught JSONException : " + e.getMessage());

                                                                  }

                                                              }
                                                          },
                                                          new Response.ErrorListener()
                                                          {
                                                              @Override
                                                              public void onErrorResponse(final YesHttpError error)
                                                              {

                                                                  HaloXCommonCore.yeslog.d("ChangePasswordMKHaloE.onErrorResponse:" + error.getMessage());

                                                                  // jsonB is declared outside the try so the generic
                                                                  // report after it can reuse the parsed body.
                                                                  JSONObject jsonB = null;
                                                                  try
                                                                  {
                                                                      // The error message is expected to hold the JSON
                                                                      // error body. Text that does not parse falls to the
                                                                      // catch and is reported as FAILED with the parser's
                                                                      // message.
                                                                      jsonB = new JSONObject(error.getMessage());

                                                                      String status = jsonB.getString("status");

                                                                      // This comparison is case-sensitive: only the exact
                                                                      // text FAILED takes this branch, while failed or
                                                                      // Failed fall through to the generic report below.
                                                                      if(status.equals("FAILED"))
                                                                      {
                                                                          // A FAILED body without requestError, or without a
                                                                          // code or message string inside it, throws and is
                                                                          // reported through the catch instead.
                                                                          JSONObject exObj = jsonB.getJSONObject("requestError");
                                                                          String code = exObj.getString("code");
                                                                          String message = exObj.getString("message");

                                                                          // Example:
                                                                          // {"status":"FAILED","requestError":{"code":"E1","message":"m"}}
                                                                          // yields a bean with FAILED, E1 and m.
                                                                          listener.onFailure(new MKeChangePasswordResponseBean(status,code,message));
                                                                          // Returning here keeps the generic report below from
                                                                          // firing a second failure.
                                                                          return;
                                                                      }
                                                                  }
                                                                  catch(JSONException e)
                                                                  {

                                                                      HaloXCommonCore.logProvider.e(getClass().getSimpleName(),"JSONException:"+e.getMessage());

                                                                      if (listener != null)
                                                                      {
                                                                          // The status is fixed to FAILED with no code, and
                                                                          // the message is the parse error's text rather than
                                                                          // the server's.
                                                                          listener.onFailure(new MKeChangePasswordResponseBean("FAILED",null,e.getMessage()));
                                                                      }

                                                                      return;
                                                                  }


                                                                  // Reached for every error body that parsed, except a
                                                                  // FAILED one already reported above. The
                                                                  // whole JSON text becomes the message, with no code.
                                                                  if(listener != null)
                                                                  {
                                                                      listener.onFailure(new MKeChangePasswordResponseBean("FAILED",null,jsonB.toString()));
                                                                  }

                                                              }
                                                          }, HaloXCommonCore.yeslog, (short)2);

        // Sending is the last step, after both listeners are attached to the request.
        YesHttpEngine.getYesHttpEngine().send(request);

      }
}
