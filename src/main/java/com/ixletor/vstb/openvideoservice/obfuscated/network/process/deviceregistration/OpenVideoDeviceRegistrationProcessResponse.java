/*
 * Collects the results of one registration run (version check, handshake and login), while the
 * base class carries any error. It derives the upgrade information and device session that callers
 * read. The registration process fills the fields in step order, and a run that stops early leaves
 * the later fields null.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.process.deviceregistration;

import com.ixletor.vstb.exposed.model.core.DeviceSession;
import com.ixletor.vstb.exposed.model.core.VersionUpgradeInformation;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.HandshakeActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.LoginActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.VersionCheckActionResponse;
import com.ixletor.vstb.plugin.process.plugin.base.AbstractNetworkRequestProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.deviceregistration.DeviceRegistrationProcessResponse;

/**
 * Response of the OpenVideo "Device Registration" Process.
 */
public class OpenVideoDeviceRegistrationProcessResponse extends AbstractNetworkRequestProcessResponse
    implements
        DeviceRegistrationProcessResponse {

    /**
     * Set after a successful login, or from the saved session on the offline path. It stays null
     * when registration ends in an error.
     */
    private LoginActionResponse loginActionResponse;

    /**
     * Set once the handshake succeeds and kept even if the following login fails.
     */
    private HandshakeActionResponse handshakeActionResponse;

    /**
     * Set by the standalone version check, or by an enhanced login whose response includes one.
     */
    private VersionCheckActionResponse versionCheckActionResponse;

    /**
     * @param versionCheckResponse the {@link VersionCheckActionResponse}
     *            corresponding to this registration call
     */
    public void setVersionCheckActionResponse (final VersionCheckActionResponse versionCheckResponse) {
        this.versionCheckActionResponse = versionCheckResponse;
    }

    /**
     * @param handshakeActionResponse the {@link HandshakeActionResponse}
     *            corresponding to this registration call
     */
    public void setHandshakeActionResponse (final HandshakeActionResponse handshakeActionResponse) {
        this.handshakeActionResponse = handshakeActionResponse;
    }

    /**
     * @param loginActionResponse the {@link LoginActionResponse} corresponding
     *            to this registration call
     */
    public void setLoginActionResponse (final LoginActionResponse loginActionResponse) {
        this.loginActionResponse = loginActionResponse;
    }

    /**
     * @return the {@link LoginActionResponse} corresponding to this
     *         registration call
     */
    public LoginActionResponse getLoginActionResponse () {
        return this.loginActionResponse;
    }

    @Override
    public VersionUpgradeInformation getVersionUpgradeInformation () {

        // When no version check ran, as on the offline or handshake-only path, there is no upgrade
        // information to return.
        if (this.versionCheckActionResponse != null) {
            return this.versionCheckActionResponse.getUpgradeProperties();
        }

        return null;
    }

    @Override
    public DeviceSession getDeviceSession () {
        // Relies on loginActionResponse being set, which holds after a successful login or offline
        // association.
        return this.loginActionResponse.getDeviceSession();
    }

}
