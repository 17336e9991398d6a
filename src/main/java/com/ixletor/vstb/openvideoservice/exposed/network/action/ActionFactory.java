/*
 * Builds the OpenVideo request actions, each bound to the listener or the rights data passed in.
 * The factory keeps no state, so one instance can serve any number of requests. Version check,
 * roaming check and content details actions each get their listener. Every rights request is an
 * OpenVideoRightsObjectAction whose type is set to DOWNLOAD or STREAMING, and the proxy variant
 * also gets a proxy client.
 */
package com.ixletor.vstb.openvideoservice.exposed.network.action;

import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.ContentItemDetailsAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.ContentItemDetailsActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.EnhancedLoginActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.HandshakeActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.LoginActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RightsRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RoamingCheckAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RoamingCheckActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.VersionCheckAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.VersionCheckActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.rights.RightsRequestActionType;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.check.OpenVideoRoamingCheckAction;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.content.OpenVideoContentItemDetailsAction;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights.OpenVideoRightsObjectAction;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights.OpenVideoRightsObjectBatchSyncAction;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.version.OpenVideoVersionCheckAction;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.request.item.RightsItem;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObject;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

import java.util.List;

/**
 * Makes the actions a request process runs. The handshake and login actions (and the enhanced
 * login, which runs a login) are not in the tree, so those cannot be made.
 */
public class ActionFactory {

    /**
     * Hands the listener to the new action; nothing here starts the request.
     */
    public VersionCheckAction getVersionCheckAction(ActionResponseListener<VersionCheckActionResponse> listener) {
        return new OpenVideoVersionCheckAction(listener);
    }

    /**
     * Throws on every call, and the listener is never stored or called, so a caller waiting on it
     * must handle the exception instead.
     */
    public AbstractOpenVideoNetworkRequestAction getHandshakeAction(ActionResponseListener<HandshakeActionResponse> listener) {
        throw new UnsupportedOperationException("No handshake action available");
    }

    /**
     * Both arguments are ignored; it throws just as getHandshakeAction does.
     */
    public AbstractOpenVideoNetworkRequestAction getLoginAction(boolean invalidateExistingToken, String challenge,
            ActionResponseListener<LoginActionResponse> listener) {
        throw new UnsupportedOperationException("No login action available");
    }

    /**
     * Uses the same exception and message as getLoginAction, so the message does not tell the two
     * apart.
     */
    public AbstractOpenVideoNetworkRequestAction getEnhancedLoginAction(boolean invalidateExistingToken,
            ActionResponseListener<EnhancedLoginActionResponse> listener) {
        throw new UnsupportedOperationException("No login action available");
    }

    public RoamingCheckAction getRoamingCheckAction(ActionResponseListener<RoamingCheckActionResponse> listener) {
        return new OpenVideoRoamingCheckAction(listener);
    }

    /**
     * The content item is passed on as given, not copied here.
     */
    public ContentItemDetailsAction getContentItemDetailsAction(ContentItem contentItem,
            ActionResponseListener<ContentItemDetailsActionResponse> listener) {
        return new OpenVideoContentItemDetailsAction(contentItem, listener);
    }

    /**
     * Unlike the other actions, this one takes no listener when it is built.
     */
    public OpenVideoRightsObjectBatchSyncAction getRightsObjectBatchSyncAction(List<DrmRightsObject> rightsObjects) {
        return new OpenVideoRightsObjectBatchSyncAction(rightsObjects);
    }

    /**
     * Download and streaming requests differ only in the RightsRequestActionType passed.
     */
    public RightsRequestAction newDownloadRightsRequest(RightsItem rightsItem) {
        return new OpenVideoRightsObjectAction(rightsItem, RightsRequestActionType.DOWNLOAD);
    }

    public RightsRequestAction newStreamingRightsRequest(RightsItem rightsItem) {
        return new OpenVideoRightsObjectAction(rightsItem, RightsRequestActionType.STREAMING);
    }

    /**
     * A streaming request like newStreamingRightsRequest, but built for the given proxy client.
     */
    public RightsRequestAction newProxyStreamingRightsRequest(RightsItem rightsItem, ProxyClient proxyClient) {
        return new OpenVideoRightsObjectAction(rightsItem, RightsRequestActionType.STREAMING, proxyClient);
    }
}
