/*
 * Carries a bandwidth check result. The constructor forwards the originating action, the response
 * parser and the error info unchanged to the shared base response, and adds no data of its own.
 * errorInfo is null when the response is built from a successful reply.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.check;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.BandwidthCheckActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

/**
 * The Class OpenVideoBandwidthCheckActionResponse.
 */
public class OpenVideoBandwidthCheckActionResponse extends AbstractOpenVideoNetworkRequestActionResponse implements
        BandwidthCheckActionResponse {

    public OpenVideoBandwidthCheckActionResponse(AbstractOpenVideoNetworkRequestAction networkAction,
            OpenVideoObjectParser responseParser, ErrorInfo errorInfo) {
        super(networkAction, responseParser, errorInfo);
    }

}
