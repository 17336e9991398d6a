/*
 * Sends a bandwidth check request that carries a size value and reports the result to a single
 * listener. The constructor stores the size and the listener. getActionSpecificParameters turns
 * the size into the request's only action-specific parameter. The success and failure handlers
 * both wrap the parser in the same response type and pass it to the listener.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.check;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.BandwidthCheckAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.BandwidthCheckActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class OpenVideoBandwidthCheckAction.
 */
public class OpenVideoBandwidthCheckAction extends AbstractOpenVideoNetworkRequestAction implements BandwidthCheckAction {

    /** The bandwidth size. */
    private long bandwidthSize;

    /** The response listener. */
    private ActionResponseListener<BandwidthCheckActionResponse> responseListener;

    /**
     * Instantiates a new open video bandwidth check action.
     * @param size
     *            the size
     * @param responseListener
     *            the response listener
     */
    public OpenVideoBandwidthCheckAction(long size, ActionResponseListener<BandwidthCheckActionResponse> responseListener) {
        // Passes a fixed action id and label to the base action. The listener must be non-null,
        // because both handlers call it without a check.
        super(152, "Bandwidth Check");
        this.bandwidthSize = size;
        this.responseListener = responseListener;
    }

    @Override
    public void handleSuccessfulJsonResponse(OpenVideoObjectParser objectParser) {

        OpenVideoBandwidthCheckActionResponse response = new OpenVideoBandwidthCheckActionResponse(this, objectParser, null);

        this.responseListener.onComplete(response);
    }

    @Override
    public void handleFailedJsonResponse(OpenVideoObjectParser responseParser, ErrorInfo errorInfo) {

        // Differs from the success path only in carrying errorInfo instead of null.
        OpenVideoBandwidthCheckActionResponse response = new OpenVideoBandwidthCheckActionResponse(this, responseParser, errorInfo);

        this.responseListener.onComplete(response);

    }

    @Override
    public Map<String, String> getActionSpecificParameters() {

        Map<String, String> parameterMap = new HashMap<String, String>();

        // The long is sent as its decimal string, so a size of 1048576 becomes "1048576". A fresh
        // map is built on every call.
        parameterMap.put("size", String.valueOf(this.bandwidthSize));

        return parameterMap;

    }

}
