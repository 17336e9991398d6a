/*
 * Builds the gzip-flagged JSON request for the SNAP API from the task's request bean and the
 * device identifier. For the MK_HALOFN project the same object is sent wrapped in a one-element
 * array, and SnapApiTask reads the reply in the matching shape.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.ProjectId;
import com.dalvarel.YesHttp.core.JsonRequest;
import com.dalvarel.YesHttp.core.Request;
import com.dalvarel.YesHttp.core.Response;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SnapApiRequest extends JsonRequest
{
    private final JSONObject body = new JSONObject();
    final SnapApiTask task;

    SnapApiRequest(SnapApiTask task, String url, Response.Listener listener, Response.ErrorListener errorListener,
                   Request.YesLog yeslog, short retryPolicy)
    {
        super(url, listener, errorListener, yeslog, retryPolicy);
        this.task = task;
    }

    @Override
    public String JsonBodyBuilder()
    {
        // The object is built once and cached. Because put errors are only logged, a failure part
        // way leaves the fields added so far, and later calls reuse them.
        if (body.length() == 0) {
            try {
                body.put("request-id", task.snapRequest.getRequestId());
                body.put("action", task.snapRequest.getAction());
                body.put("nonce", task.snapRequest.getNonce());
                body.put("device-id", task.deviceBean.getDeviceIdentifier());
                body.put("application-id", task.snapRequest.getApplicationId());
            }
            catch (JSONException e) {
                LogUtils.e("JSONException in sendSnapApiNew", e.getMessage());
            }
            if (body == null) {
                throw new IllegalArgumentException("parameter is null in sendSnapApiNew!");
            }
        }
        // Example: a body {"action":"a"} is sent as [{"action":"a"}] for MK_HALOFN, and as the
        // bare object for any other project id.
        if (ProjectId.MK_HALOFN.equals(HaloXCommonCore.mProjectId)) {
            return new JSONArray().put(body).toString();
        } else {
            return body.toString();
        }
    }

    @Override
    public void getHeaders(Map<String, String> headers)
    {
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "*/*");
        headers.put("content-encoding", "gzip");
        headers.put("accept-encoding", "gzip");
    }

    /**
     * Returns true for every instance, alongside the gzip encoding headers above.
     */
    @Override
    public boolean useGzip()
    {
        return true;
    }

}
