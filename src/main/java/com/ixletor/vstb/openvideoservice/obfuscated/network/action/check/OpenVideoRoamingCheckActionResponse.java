/*
 * Carries a roaming check result. The base response keeps the action, parser and error info. This
 * class adds only a boolean that the caller chooses at construction, and isRoaming returns it
 * unchanged.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.check;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RoamingCheckActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

/**
 * The Class OpenVideoRoamingCheckActionResponse.
 */
public class OpenVideoRoamingCheckActionResponse extends AbstractOpenVideoNetworkRequestActionResponse implements
        RoamingCheckActionResponse {

    private boolean roaming;

    public OpenVideoRoamingCheckActionResponse(AbstractOpenVideoNetworkRequestAction networkAction,
            OpenVideoObjectParser responseParser, ErrorInfo errorInfo, boolean isRoaming) {
        super(networkAction, responseParser, errorInfo);
        // Set once here and never changed, since there is no setter.
        this.roaming = isRoaming;
    }

    @Override
    public boolean isRoaming() {
        return this.roaming;
    }
}
