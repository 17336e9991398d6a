/*
 * Runs one self-approval push call as a Tasker. onTask picks the URL, builds a
 * SelfApprovalPushRequest around the bean and sends it through YesHttpEngine. The JSON reply
 * becomes a single listener call: onSuccess with a SelfApprovalResponseBean of status and
 * auth_req_id, or onFailure with text. Transport errors also go to onFailure. The listener is used
 * without a null check and must be set.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.SelfApprovalPushBean;
import com.att.halox.common.beans.SelfApprovalResponseBean;
import com.att.halox.common.core.SelfApprovalPushListener;
import com.dalvarel.MyConveyor.core.Tasker;
import com.dalvarel.YesHttp.core.Response;
import com.dalvarel.YesHttp.core.TextBaseResponseListener;
import com.dalvarel.YesHttp.core.YesHttpEngine;
import com.dalvarel.YesHttp.core.YesHttpError;

import org.json.JSONException;
import org.json.JSONObject;

class SelfApprovalPushTask implements Tasker
{
    final SelfApprovalPushBean bean;
    final SelfApprovalPushListener listener;

    SelfApprovalPushTask(SelfApprovalPushBean bean, SelfApprovalPushListener listener)
    {
        this.bean = bean;
        this.listener = listener;
    }

    public void onTask()
    {
        // A non-empty URL on the bean wins; otherwise the environment's push endpoint is used.
        String url = !TextUtils.isEmpty(bean.getRequestUrl()) ? bean.getRequestUrl() :
                EnvSelector.endPoint.EndPoint4SelfApprovalPush();

        SelfApprovalPushRequest request = new SelfApprovalPushRequest(this, url,
                new TextBaseResponseListener()
                {
                    @Override
                    public void responseMe(String response)
                    {
                        HaloXCommonCore.yeslog.d(">>> response of sendPushApproval: " + response);

                        try {
                            JSONObject responseBean = new JSONObject(response);

                            if (responseBean.has("status")) {
                                String status = responseBean.getString("status");
                                // auth_req_id is required alongside status. {"status":"sent"} with
                                // no auth_req_id throws here and is reported through the catch
                                // below, not as a success.
                                String auth_req_id = responseBean.getString("auth_req_id");

                                // An empty status, or a body with neither key, is reported as a
                                // failure with the raw response text.
                                if (!TextUtils.isEmpty(status)) {
                                    listener.onSuccess(new SelfApprovalResponseBean(status, auth_req_id));
                                } else {
                                    listener.onFailure(response);
                                }
                            } else if (responseBean.has("error")) {
                                // The error body is passed on as it is; a body with both keys
                                // takes the status branch instead.
                                listener.onFailure(response.toString());
                            } else {
                                listener.onFailure(response);
                            }
                        } catch (JSONException e) {
                            // Non-JSON bodies and a missing auth_req_id both end here with the
                            // exception text.
                            listener.onFailure(e.toString());
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(YesHttpError error)
                    {
                        HaloXCommonCore.yeslog.d(">>> error in sendPushApproval: " + error.getMessage());
                        // The error's full string form is reported, not only the logged message.
                        listener.onFailure(error.toString());
                    }
                },
                HaloXCommonCore.yeslog,
                (short) 2
        );

        YesHttpEngine.getYesHttpEngine().send(request);
    }
}
