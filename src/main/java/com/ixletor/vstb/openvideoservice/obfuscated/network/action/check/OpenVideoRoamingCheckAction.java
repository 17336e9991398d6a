/*
 * Sends a roaming check request whose parameters are geolocation values, and reports the outcome
 * to a listener as a response with a roaming flag. The parameters are built at send time from the
 * registered plugin's configuration, whose server-side-check runtime flag is handed to the shared
 * parameter generator. The roaming flag is fixed by which handler runs: false from the success
 * path and true from the failure path.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.check;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServiceConfiguration;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RoamingCheckAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RoamingCheckActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.OpenVideoParamGenerator;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class OpenVideoRoamingCheckAction.
 */
public class OpenVideoRoamingCheckAction extends AbstractOpenVideoNetworkRequestAction implements RoamingCheckAction {

    /**
     * The listener is the only state this action holds. Both handlers call it unguarded, so it
     * must not be null.
     */
    private ActionResponseListener<RoamingCheckActionResponse> responseListener;

    public OpenVideoRoamingCheckAction(ActionResponseListener<RoamingCheckActionResponse> responseListener) {
        super(121, "Roaming Check");

        this.responseListener = responseListener;

    }

    @Override
    public void handleSuccessfulJsonResponse(OpenVideoObjectParser objectParser) {
        OpenVideoRoamingCheckActionResponse actionResponse = new OpenVideoRoamingCheckActionResponse(this, objectParser, null, false);

        this.responseListener.onComplete(actionResponse);

    }

    @Override
    public void handleFailedJsonResponse(OpenVideoObjectParser parser, ErrorInfo errorInfo) {
        // A failed response is reported as roaming, with the error info attached. The success path
        // reports not roaming, with no error.
        OpenVideoRoamingCheckActionResponse actionResponse = new OpenVideoRoamingCheckActionResponse(this, parser, errorInfo, true);

        this.responseListener.onComplete(actionResponse);

    }

    @Override
    public Map<String, String> getActionSpecificParameters() {
        Map<String, String> parameterMap = new HashMap<String, String>();
        // The configuration is read when parameters are requested, not in the constructor. A
        // plugin must therefore be registered by that time.
        OpenVideoServiceConfiguration config = OpenVideoServicePlugin.getRegisteredPlugin().getConfiguration();
        parameterMap.putAll(OpenVideoParamGenerator.generateGeoLocationParameters(config
                .getRuntimeParameterBoolean(OpenVideoServiceConfiguration.RuntimeKey.ROAMING_CHECK_USE_SERVER_SIDE_CHECK)));
        return parameterMap;
    }
}
