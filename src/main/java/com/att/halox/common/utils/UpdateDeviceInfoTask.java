/*
 * Sends a device-info update built from an UpdateInfoBean and reports the outcome to an
 * UpdateInfoApiListener. onTask picks the endpoint, wraps this task in an UpdateDeviceInfoRequest
 * with method code 2, and queues it on the shared YesHttpEngine. The request reads its body and
 * headers through this task's bean field. A reply counts as success only when its JSON status says
 * so. Every failure reaches the listener as a string.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.UpdateInfoBean;
import com.att.halox.common.core.UpdateInfoApiListener;
import com.dalvarel.MyConveyor.core.Tasker;
import com.dalvarel.YesHttp.core.Response;
import com.dalvarel.YesHttp.core.TextBaseResponseListener;
import com.dalvarel.YesHttp.core.YesHttpEngine;
import com.dalvarel.YesHttp.core.YesHttpError;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateDeviceInfoTask implements Tasker {
    final UpdateInfoBean bean;
    final UpdateInfoApiListener listener;

    UpdateDeviceInfoTask(UpdateInfoBean bean, UpdateInfoApiListener listener) {
        this.bean = bean;
        this.listener = listener;
    }

    @Override
    public void onTask() {
        // The bean's own non-empty URL wins; null or "" falls back to the environment's
        // update-device-info endpoint.
        String endpoint = !TextUtils.isEmpty(bean.getRequestUrl()) ?
                bean.getRequestUrl() :
                EnvSelector.endPoint.EndPoint4UpdateDeviceInfo();

        UpdateDeviceInfoRequest request = new UpdateDeviceInfoRequest(this, endpoint, new TextBaseResponseListener() {
            @Override
            public void responseMe(String response) {
                HaloXCommonCore.yeslog.d(">>> response of updateDeviceInfo: " + response);
                try {
                    // A body that is not JSON, such as plain text, throws here, and onFailure then
                    // receives the exception's text instead of the body.
                    JSONObject object = new JSONObject(response);
                    // Only a status of "success", in any case, calls onSuccess. Any other status,
                    // or a body with neither "status" nor "error", calls onFailure with the response.
                    if (object.has("status")) {
                        if(object.getString("status").equalsIgnoreCase("success")) {
                            listener.onSuccess();
                        } else {
                            listener.onFailure(response);
                        }
                    } else if (object.has("error")) {
                        listener.onFailure(response.toString());
                    } else {
                        listener.onFailure(response);
                    }
                } catch (JSONException e) {
                    listener.onFailure(e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(YesHttpError error) {
                HaloXCommonCore.yeslog.d(">>> error in updateDeviceInfo: "
                        + error.getMessage());
                // Transport errors pass only the localized message text, so the listener never
                // sees the YesHttpError object.
                listener.onFailure(error.getLocalizedMessage());
            }
        }, HaloXCommonCore.yeslog, (short) 2);
        YesHttpEngine.getYesHttpEngine().send(request);
    }

}
