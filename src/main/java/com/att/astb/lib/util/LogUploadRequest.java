/*
 * Defines the HTTP request for one error report. JsonBodyBuilder turns the task's fields plus
 * device metadata into a JSON string, and the overrides set JSON headers and timeouts.
 */
package com.att.astb.lib.util;

import android.text.TextUtils;

import com.dalvarel.YesHttp.core.JsonRequest;
import com.dalvarel.YesHttp.core.Request;
import com.dalvarel.YesHttp.core.Response;

import java.util.Map;

import org.json.JSONObject;

class LogUploadRequest extends JsonRequest{
    final LogSendTask sendTask;
    final String appName;
    /**
     * Kept as a field, so building the body again overwrites the same keys.
     */
    JSONObject requestBody=new JSONObject();

    LogUploadRequest(LogSendTask sendTask, String url, Response.Listener listener, Response.ErrorListener errorListener, Request.YesLog mark, short method, String appName) {
        super(url, listener, errorListener, mark, method);
        this.sendTask=sendTask;
        this.appName=appName;
    }

    @Override
    public String JsonBodyBuilder() {
        try {
            // An empty trace ID is replaced by a newly generated one, and an empty iamOn is left
            // out of the body.
            requestBody.put("trid", !TextUtils.isEmpty(sendTask.trId) ? sendTask.trId : LoginUtils.generateTrId());
            if(!TextUtils.isEmpty(sendTask.iamOn)) {
                requestBody.put("iamOn", sendTask.iamOn);
            }
            requestBody.put("appName",appName);
            requestBody.put("cat",sendTask.category);
            requestBody.put("eventID",sendTask.eventId);
            requestBody.put("usrName",sendTask.userName);
            requestBody.put("errCode",sendTask.errorCode);
            // Strips braces, double quotes and newlines and turns commas into dashes. For example,
            // the text {"a":1, followed by a newline and "b":2} becomes a:1-b:2. A null
            // description throws here, and the empty catch then leaves a body holding only the
            // keys put before this point.
            String errDesc = sendTask.errorDesc.replaceAll("\\{","").replaceAll("\\}","").replaceAll("\"","").replaceAll(",","-").replaceAll("\n","");
            requestBody.put("errDesc", errDesc);
            requestBody.put("device",DeviceMetadataUtil.getManufacturer()+" - "+DeviceMetadataUtil.getModel());
            requestBody.put("deviceType",DeviceMetadataUtil.getDeviceType());
            requestBody.put("deviceIdentifier",DeviceMetadataUtil.getDeviceIdentifier());
            requestBody.put("deviceOS", DeviceMetadataUtil.getOsName()+" - "+DeviceMetadataUtil.getOsVersion());
            requestBody.put("mkSDKVersion",DeviceMetadataUtil.getSdkVersion());
            requestBody.put("authReqID",sendTask.authReqId);
        }catch(Exception e){}
        LogUtil.LogMe("CommonSaveClientLog: request body: "+requestBody.toString());
        return requestBody.toString();
    }

    @Override
    public void getHeaders(Map<String, String> headers) {
        headers.put("Content-Type", "application/json");
        headers.put("accept", "application/json");
    }

    @Override
    public int getConnectTimeout() {
        // Connect and read timeouts use the same value.
        return 3000;
    }

    @Override
    public int getReadTimeout() {
        return 3000;
    }
}
