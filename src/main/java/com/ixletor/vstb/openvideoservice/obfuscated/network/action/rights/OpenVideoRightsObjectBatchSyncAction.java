/*
 * Sends the locally held rights objects to the server in one POST and turns the server's
 * per-content status reply into sync response objects for a listener. The constructor serialises
 * each object's content id, content type, expiry and availability date into a JSON array and wraps
 * it as a form-style payload parameter; getPostData supplies those bytes. On success the reply's
 * payload array is matched against download rights objects in the local data store, and the
 * resulting list goes to onSuccess. Failures, including exceptions raised in that step, go to
 * onFail.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.error.OpenVideoServerErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.error.OpenVideoServerResponseCode;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.RightsSyncResponseObject;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObject;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObjectType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@Instrumented
public class OpenVideoRightsObjectBatchSyncAction extends AbstractOpenVideoNetworkRequestAction
{
    /**
     * Set once in the constructor; left unset if building the payload throws.
     */
    private byte[] payloadBytes;
    /**
     * Optional; when it is not set, results are dropped.
     */
    private OnResponseListener responseListener;

    /**
     * Receives either the parsed list or the parser and error; onSuccess always gets a non-null
     * list, which may be empty.
     */
    public interface OnResponseListener
    {
        void onSuccess(@NonNull List<RightsSyncResponseObject> payload);

        void onFail(@Nullable OpenVideoObjectParser parser, ErrorInfo errorInfo);
    }

    public OpenVideoRightsObjectBatchSyncAction(List<DrmRightsObject> iDrmObjectList)
    {
        // 144 is the request id for this action, passed to the parent together with a label.
        super(144, "Rights Object Batch Sync");
        try
        {
            JSONArray theRightsObjectListJsonArray = new JSONArray();
            for (DrmRightsObject theDrmRightsObject : iDrmObjectList)
            {
                // Each entry has its own try, so an object that fails to serialise is logged and
                // left out while the rest are still sent.
                try
                {
                    JSONObject theJsonDrmRightsObject = new JSONObject();
                    theJsonDrmRightsObject.put("contentId", theDrmRightsObject.getContentId());
                    theJsonDrmRightsObject.put("contentTypeId", theDrmRightsObject.getContentType());
                    theJsonDrmRightsObject.put("expDate", theDrmRightsObject.getExpiryDate());
                    theJsonDrmRightsObject.put("availableUntil", theDrmRightsObject.getAvailableUntilDate());
                    theRightsObjectListJsonArray.put(theJsonDrmRightsObject);
                }
                catch (Exception e)
                {
                    CoreManager.aLog().w("Could not add rights object to request payload array: " + theDrmRightsObject, e);
                }
            }

            JSONObject payload = new JSONObject();
            payload.put("payload", theRightsObjectListJsonArray);
            // The body is form style, payload=<json>, and the JSON is not URL-encoded here.
            String paramStr = new StringBuilder().append("payload").append('=').append(JSONObjectInstrumentation.toString(payload)).toString();

            // Encoded with the platform default charset.
            this.payloadBytes = paramStr.getBytes();
        }
        catch (Exception e)
        {
            CoreManager.aLog().w("Could not add rights object array to request (as payload param) due to: " + e);
        }
    }

    @Override
    public void handleSuccessfulJsonResponse(OpenVideoObjectParser iParser)
    {
        try
        {
            // parseRightsObjectSyncPayload catches its own errors, so this catch mainly sees
            // exceptions thrown from onSuccess, which are then reported through onFail.
            List<RightsSyncResponseObject> responsePayload = this.parseRightsObjectSyncPayload(iParser);
            // Read into a local once, so the null check and the call use the same listener.
            OnResponseListener responseListener = this.responseListener;
            if (responseListener != null)
                responseListener.onSuccess(responsePayload);
        }
        catch (Exception e)
        {
            ErrorInfo errInfo = new OpenVideoServerErrorInfo.Builder(OpenVideoServerResponseCode.QPOV_RESPONSE_FAILURE).setErrorDescription("Error occurred while parsing the data").setException(e).build();
            handleFailedJsonResponse(iParser, errInfo);
        }
    }

    /**
     * Builds one response object per local download rights object for each content id in the
     * reply. For example, a reply entry with status 1 for a content id that has two stored
     * download objects yields two entries with status 1, each with its own content type and asset
     * path. Content ids with no stored object add nothing, and any parse error stops the loop and
     * returns the entries gathered so far.
     */
    public ArrayList<RightsSyncResponseObject> parseRightsObjectSyncPayload(OpenVideoObjectParser iParser)
    {
        CoreManager.aLog().d("getRightsObjectSyncPayload()");
        ArrayList<RightsSyncResponseObject> rightsSyncResponseList = new ArrayList<RightsSyncResponseObject>();
        try
        {
            JSONArray responseList = iParser.getJSONObject().getJSONArray("payload");
            for (int idx = 0; idx < responseList.length(); idx++)
            {
                JSONObject responseEntry = responseList.getJSONObject(idx);
                int status = responseEntry.getInt("status");
                String contentId = responseEntry.getString("contentId");

                CoreManager.aLog().d("Found RightsSyncResponseObject: [" + status + ", " + contentId + "]");

                List<DrmRightsObject> drmRightsObjectList = new OpenVideoDataStore().getDrmRightsObjects(contentId, DrmRightsObjectType.Download);

                if (drmRightsObjectList == null || drmRightsObjectList.isEmpty())
                    continue;

                for (DrmRightsObject drm : drmRightsObjectList)
                {
                    // The asset id is the content item's first context path.
                    String localAssetId = drm.getContentItem().getFirstContextPath();
                    int contentTypeId = drm.getContentType().getType();

                    rightsSyncResponseList.add(new RightsSyncResponseObject(status, contentTypeId, contentId, localAssetId));
                }
            }
        }
        catch (Exception e)
        {
            CoreManager.aLog().e("Could not extract rights object sync payload from mParsedResponse.", e);
        }
        return rightsSyncResponseList;
    }


    @Override
    public Map<String, String> getActionSpecificParameters()
    {
        // No query parameters are needed; all data travels in the POST body.
        return null;
    }

    @Override
    public boolean usePost()
    {
        return true;
    }

    @Override
    public byte[] getPostData()
    {
        // Returns a copy, so callers cannot change the stored payload.
        return Arrays.copyOf(payloadBytes, payloadBytes.length);
    }

    /**
     * Should be set before the response arrives, because the handlers read the field at callback
     * time.
     */
    public void setListener(OnResponseListener onResponseListener)
    {
        this.responseListener = onResponseListener;
    }

    @Override
    public void handleFailedJsonResponse(OpenVideoObjectParser iParser, ErrorInfo iError)
    {
        OnResponseListener responseListener = this.responseListener;
        if (responseListener != null)
            responseListener.onFail(iParser, iError);
    }
}
