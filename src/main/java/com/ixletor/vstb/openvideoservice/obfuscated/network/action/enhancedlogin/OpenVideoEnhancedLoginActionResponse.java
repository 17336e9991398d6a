/*
 * Bundles the version check and login results of one combined login into a single response. The
 * base response receives the action but a null parser and null error info. Outcome details
 * therefore live only in the two nested responses that the getters return.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.enhancedlogin;

import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.EnhancedLoginActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.LoginActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.VersionCheckActionResponse;

public class OpenVideoEnhancedLoginActionResponse extends AbstractOpenVideoNetworkRequestActionResponse implements
        EnhancedLoginActionResponse {

    private VersionCheckActionResponse versionCheckResponse = null;
    private LoginActionResponse loginResponse = null;

    public OpenVideoEnhancedLoginActionResponse(OpenVideoEnhancedLoginAction loginAction,
            VersionCheckActionResponse versionCheckResponse, LoginActionResponse loginResponse) {
        // Passing null here means the combined response holds no parser or error info of its own.
        super(loginAction, null, null);
        this.versionCheckResponse = versionCheckResponse;
        this.loginResponse = loginResponse;
    }

    @Override
    public VersionCheckActionResponse getVersionCheckResponse() {
        return versionCheckResponse;
    }

    @Override
    public LoginActionResponse getLoginActionResponse() {
        return loginResponse;
    }

}
