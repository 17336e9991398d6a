/*
 * JSON request that updates the server's record of a device, reading every value from the owning
 * UpdateDeviceInfoTask's UpdateInfoBean. JsonBodyBuilder copies the bean's device, push-token and
 * mk fields into a JSON object once and returns its text. getHeaders adds a bearer token and the
 * user agent. Only the body and headers are defined here; the URL, callbacks and method code come
 * from the task.
 */
package com.att.halox.common.utils;

import com.dalvarel.YesHttp.core.JsonRequest;
import com.dalvarel.YesHttp.core.Request;
import com.dalvarel.YesHttp.core.Response;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateDeviceInfoRequest extends JsonRequest {

    final UpdateDeviceInfoTask task;
    private final JSONObject jsonBody = new JSONObject();

    UpdateDeviceInfoRequest(UpdateDeviceInfoTask task, String url, Response.Listener listener, Response.ErrorListener errorListener, Request.YesLog yeslog, short requestMethod) {
        super(url, listener, errorListener, yeslog, requestMethod);
        this.task = task;
    }

    @Override
    public String JsonBodyBuilder() {
        // The body is cached in jsonBody. After one non-empty build, later calls skip the bean and
        // return the same text, so the values read at the first build are the ones sent. If all
        // twelve getters return null, the object stays empty, each call repeats the checks, and
        // the body is "{}".
        if (jsonBody.length() == 0) {
            try {
                // Unlike the secret-key request, fields are skipped only when null, so an empty
                // string is still sent as "".
                if(task.bean.getDeviceIMSI() != null) {
                    jsonBody.put("deviceIMSI", task.bean.getDeviceIMSI());
                }
                if(task.bean.getDeviceMake() != null) {
                    jsonBody.put("deviceMake", task.bean.getDeviceMake());
                }
                if(task.bean.getDeviceModel() != null) {
                    jsonBody.put("deviceModel", task.bean.getDeviceModel());
                }
                if(task.bean.getDeviceType() != null) {
                    jsonBody.put("deviceType", task.bean.getDeviceType());
                }
                if(task.bean.getDeviceIdentifier() != null) {
                    jsonBody.put("deviceIdentifier", task.bean.getDeviceIdentifier());
                }
                if(task.bean.getDeviceOS() != null) {
                    jsonBody.put("deviceOS", task.bean.getDeviceOS());
                }
                if(task.bean.getDeviceOSVersion() != null) {
                    jsonBody.put("deviceOSVersion", task.bean.getDeviceOSVersion());
                }
                if(task.bean.getPushToken() != null) {
                    jsonBody.put("pushToken", task.bean.getPushToken());
                }
                if(task.bean.getMkUUID() != null) {
                    jsonBody.put("mkUUID", task.bean.getMkUUID());
                }
                if(task.bean.getMkVersion() != null) {
                    jsonBody.put("mkVersion", task.bean.getMkVersion());
                }
                if(task.bean.getMkSDKVersion() != null) {
                    jsonBody.put("mkSDKVersion", task.bean.getMkSDKVersion());
                }
                if(task.bean.getMkLanguage() != null) {
                    jsonBody.put("mkLanguage", task.bean.getMkLanguage());
                }
            } catch (JSONException e) {
                LogUtils.e("JSONException in runSvcLogic", e.getMessage());
            }
            if (jsonBody == null) {
                throw new IllegalArgumentException("parameter is null in AuthsvcLogic!");
            }
        }
        return jsonBody.toString();
    }

    @Override
    public void getHeaders(Map<String, String> headers) {
        headers.put("Content-Type", "application/json");
        // No userGUID header is sent here, unlike the secret-key request.
        headers.put("Authorization", "bearer " + task.bean.getAccessToken());
        headers.put("User-Agent", task.bean.getUserAgent());
    }

}
