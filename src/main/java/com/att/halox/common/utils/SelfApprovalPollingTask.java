/*
 * Runs one self-approval polling call as a Tasker. onTask picks the URL, builds a
 * SelfApprovalPollingRequest around the bean and sends it through YesHttpEngine. The reply body is
 * read as JSON and mapped to one listener callback: onSuccess with the status string, or onFailure
 * with text describing the problem. Transport errors go to onFailure as well. The listener is
 * called without a null check, so it must be set.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.SelfApprovalPollingBean;
import com.att.halox.common.core.SelfApprovalPollingListener;
import com.dalvarel.MyConveyor.core.Tasker;
import com.dalvarel.YesHttp.core.Response;
import com.dalvarel.YesHttp.core.TextBaseResponseListener;
import com.dalvarel.YesHttp.core.YesHttpEngine;
import com.dalvarel.YesHttp.core.YesHttpError;

import org.json.JSONException;
import org.json.JSONObject;

class SelfApprovalPollingTask implements Tasker
{
    final SelfApprovalPollingBean bean;
    final SelfApprovalPollingListener listener;

    SelfApprovalPollingTask(SelfApprovalPollingBean bean, SelfApprovalPollingListener listener)
    {
        this.bean = bean;
        this.listener = listener;
    }

    public void onTask()
    {
        // A non-empty URL on the bean wins; null or "" falls back to the environment's polling
        // endpoint.
        String url = !TextUtils.isEmpty(bean.getRequestUrl()) ? bean.getRequestUrl() :
                EnvSelector.endPoint.EndPoint4SelfPushPolling();
        SelfApprovalPollingRequest request = new SelfApprovalPollingRequest(this, url,
                new TextBaseResponseListener()
                {
                    @Override
                    public void responseMe(String response)
                    {
                        HaloXCommonCore.yeslog.d(">>> response of sendPushPolling: " + response);
                        try {
                            JSONObject responseBean = new JSONObject(response);
                            // A status key takes precedence over error: {"status":"x","error":"y"}
                            // gives onSuccess("x").
                            if (responseBean.has("status")) {
                                final String status = responseBean.getString("status");
                                // An empty status, or a body with neither status nor error, is
                                // reported as a failure with the raw response text.
                                if (!TextUtils.isEmpty(status))
                                    listener.onSuccess(status);
                                else
                                    listener.onFailure(response);
                            } else if (responseBean.has("error")) {
                                // The error body is passed through unchanged rather than parsed.
                                listener.onFailure(response.toString());
                            } else {
                                listener.onFailure(response);
                            }
                        } catch (JSONException e) {
                            // A body that is not a JSON object, such as plain text, ends here with
                            // the exception text.
                            listener.onFailure(e.toString());
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(YesHttpError error)
                    {
                        HaloXCommonCore.yeslog.d(">>> error in sendPushPolling: " + error.getMessage());
                        // The whole error's string form is reported, not just the logged message.
                        listener.onFailure(error.toString());
                    }
                },
                HaloXCommonCore.yeslog,
                (short) 2
        );
        YesHttpEngine.getYesHttpEngine().send(request);
    }
}
