/*
 * Base for rights requests that holds the rights item, the request type and per-request extra
 * parameters, and sends every outcome back to one listener. A caller passes a listener to
 * initiateRequest, which stores it and then starts the no-argument request from the superclass.
 * Subclasses later call notifySuccess or notifyFailure, and both log and pass the response to that
 * stored listener. The request type also picks the media source: downloads map to the local file
 * system, every other type to HTTP streaming.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RightsRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RightsRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.rights.RightsRequestActionType;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.request.item.RightsItem;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractOpenVideoRightsRequestAction extends AbstractOpenVideoNetworkRequestAction implements RightsRequestAction {
    /**
     * Set only by initiateRequest, and notifySuccess and notifyFailure dereference it, so neither
     * may run before a request has been initiated.
     */
    private ActionResponseListener<RightsRequestActionResponse> responseListener;
    private boolean refreshRequest = false;

    private RightsItem rightsItem;
    private RightsRequestActionType requestType;

    private Map<String, String> customParams;

    protected AbstractOpenVideoRightsRequestAction(RightsItem rightsItem, RightsRequestActionType rightsType, int actionId, String actionName) {
        super(actionId, actionName);

        this.rightsItem = rightsItem;
        this.requestType = rightsType;

        // Starts empty, so getCustomParams never returns null even if setCustomParams is never
        // called.
        this.customParams = new HashMap<String, String>();
    }

    public void setRefreshRequest(boolean isRefreshRequest) {
        this.refreshRequest = isRefreshRequest;
    }

    public boolean getRefreshRequest() {
        return this.refreshRequest;
    }

    public RightsItem getRightsItem() {
        return this.rightsItem;
    }

    @Override
    public RightsRequestActionType getType() {
        return this.requestType;
    }

    public Map<String, String> getCustomParams() {
        // Returns the live map, so a caller's changes to it show up when request parameters are
        // built later.
        return this.customParams;
    }

    @Override
    public void setCustomParams(Map<String, String> customParams) {
        // A null argument clears the parameters rather than storing null; otherwise the entries
        // are copied into a new map, so later changes to the caller's map do not affect this
        // request.
        if (customParams == null) {
            this.customParams = new HashMap<String, String>();
        } else {
            this.customParams = new HashMap<String, String>();
            this.customParams.putAll(customParams);
        }
    }

    public MediaSource getSource() {
        MediaSource mediaSource;
        // Only DOWNLOAD maps to LOCAL_FILE_SYSTEM; every other type, e.g. STREAMING or
        // PROXY_AUTHORIZATION, yields HTTP_STREAMING. getType can be overridden, so a subclass's
        // override decides the result.
        switch (getType()) {
            case DOWNLOAD:
                mediaSource = MediaSource.LOCAL_FILE_SYSTEM;
                break;
            default:
                mediaSource = MediaSource.HTTP_STREAMING;
                break;
        }

        return mediaSource;
    }

    @Override
    public boolean shouldNotifyListenerOnCompletion() {
        return false;
    }

    @Override
    public void initiateRequest(ActionResponseListener<RightsRequestActionResponse> responseListener) {
        // Stored before the request starts, so a response handled during or after
        // initiateRequest() can reach the listener.
        this.responseListener = responseListener;

        CoreManager.aLog().d("RightsRequest: Initiating Rights Request for " + rightsItem);
        initiateRequest();
    }

    protected void notifySuccess(RightsRequestActionResponse response) {
        CoreManager.aLog().d("RightsRequest: Successfully completed rights request for " + rightsItem);
        responseListener.onComplete(response);
    }

    protected void notifyFailure(RightsRequestActionResponse response) {
        CoreManager.aLog().d("RightsRequest: Failure encountered for " + rightsItem);
        // Success and failure both call onComplete, so the listener can tell them apart only from
        // the response content.
        responseListener.onComplete(response);
    }


}
