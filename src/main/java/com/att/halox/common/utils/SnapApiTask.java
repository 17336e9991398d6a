/*
 * Runs one SNAP API call as a Tasker. onTask picks the URL, sends a SnapApiRequest built from the
 * request and device beans, and turns the JSON reply into a SnapApiResponseBean of status, nonce
 * and data. On success the data token is also handed to the device bean through buildMspToken
 * before onSuccess. Parse failures and transport errors both reach onFailure as a YesHttpError.
 * The listener is used without a null check and must be set.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.DeviceAuthsvcRequestBean;
import com.att.halox.common.beans.ProjectId;
import com.att.halox.common.beans.SnapApiRequestBean;
import com.att.halox.common.beans.SnapApiResponseBean;
import com.att.halox.common.core.SnapApiListener;
import com.dalvarel.MyConveyor.core.Tasker;
import com.dalvarel.YesHttp.core.Response;
import com.dalvarel.YesHttp.core.TextBaseResponseListener;
import com.dalvarel.YesHttp.core.YesHttpEngine;
import com.dalvarel.YesHttp.core.YesHttpError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SnapApiTask implements Tasker
{
    final SnapApiRequestBean snapRequest;
    final DeviceAuthsvcRequestBean deviceBean;
    final SnapApiListener listener;

    SnapApiTask(SnapApiRequestBean snapRequest, DeviceAuthsvcRequestBean deviceBean, SnapApiListener listener)
    {
        this.snapRequest = snapRequest;
        this.deviceBean = deviceBean;
        this.listener = listener;
    }

    public void onTask()
    {
        // A non-empty URL on the request bean wins; otherwise the environment's SNAP endpoint is
        // used.
        String url = !TextUtils.isEmpty(snapRequest.getRequestUrl()) ? snapRequest.getRequestUrl() :
                EnvSelector.endPoint.EndPoint4SnapApi();
        SnapApiRequest request = new SnapApiRequest(this, url,
                new TextBaseResponseListener()
                {
                    @Override
                    public void responseMe(String response)
                    {
                        HaloXCommonCore.yeslog.d(">>> response of sendSnapApiNew received");
                        try {
                            JSONObject jObj = null;
                            // The reply shape follows the request shape chosen by SnapApiRequest:
                            // an array whose first element is read for MK_HALOFN, and a single
                            // object otherwise.
                            if (ProjectId.MK_HALOFN.equals(HaloXCommonCore.mProjectId)) {
                                JSONArray jObjnew = new JSONArray(response);
                                // An empty array throws JSONException here and is reported through
                                // the catch below.
                                jObj = jObjnew.getJSONObject(0);
                            } else {
                                jObj = new JSONObject(response);
                                HaloXCommonCore.yeslog.d("Device Push Token : " + deviceBean.getPushToken());
                            }
                            // data is read before status and nonce, so a missing data key fails
                            // first.
                            String data = jObj.getString("data");
                            HaloXCommonCore.yeslog.d("SNAP Token received");
                            // The token is stored on the device bean once status and nonce are
                            // read. If any of the three is missing, nothing is stored and the
                            // listener gets onFailure.
                            SnapApiResponseBean bean = new SnapApiResponseBean(jObj.getString("status"),
                                    jObj.getString("nonce"), data);
                            deviceBean.buildMspToken(data);
                            listener.onSuccess(bean);
                        } catch (JSONException je) {
                            je.printStackTrace();
                            // The exception is wrapped in a YesHttpError, so the listener receives
                            // the same type for parse failures as for transport errors.
                            listener.onFailure(new YesHttpError(je.toString()));
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(YesHttpError error)
                    {
                        HaloXCommonCore.yeslog.d(">>> error in sendSnapApiNew: " + error.getMessage());
                        // The original error object is passed on unchanged.
                        listener.onFailure(error);
                    }
                },
                HaloXCommonCore.yeslog,
                (short) 2
        );

        YesHttpEngine.getYesHttpEngine().send(request);
    }
}
