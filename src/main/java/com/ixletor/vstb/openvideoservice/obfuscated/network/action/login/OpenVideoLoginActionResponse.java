/*
 * Login result built from the action, its parser, the error and the device session. The action,
 * parser and error go to the base class, whose getError serves LoginActionResponse; this class
 * adds only the session.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.login;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.model.core.DeviceSession;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.LoginActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;
import com.ixletor.vstb.openvideoservice.obfuscated.network.base.OpenVideoDeviceSession;

/**
 * Login result: the device session is returned exactly as passed to the constructor.
 */
public class OpenVideoLoginActionResponse extends AbstractOpenVideoNetworkRequestActionResponse implements LoginActionResponse {

    /**
     * Stored as OpenVideoDeviceSession but returned as the DeviceSession interface. The
     * constructor does not check it, so it is null whenever the caller passes null, e.g. on a
     * failed login.
     */
    private final OpenVideoDeviceSession deviceSession;

    public OpenVideoLoginActionResponse(AbstractOpenVideoNetworkRequestAction loginAction, OpenVideoObjectParser parser,
            ErrorInfo errorInfo, OpenVideoDeviceSession deviceSession) {
        super(loginAction, parser, errorInfo);
        this.deviceSession = deviceSession;
    }

    @Override
    public DeviceSession getDeviceSession() {
        return deviceSession;
    }
}
