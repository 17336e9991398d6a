package com.ixletor.vstb.exposed.network.process;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.model.core.DeviceSession;
import com.ixletor.vstb.exposed.model.core.VersionUpgradeInformation;
import com.ixletor.vstb.plugin.process.plugin.deviceregistration.DeviceRegistrationProcessResponse;

public class DefaultDeviceRegistrationProcessResponse implements DeviceRegistrationProcessResponse {

    private ErrorInfo error;
    private VersionUpgradeInformation versionUpgradeInformation;
    private DeviceSession deviceSession;

    /**
     * No error and null upgrade information. The session gets a new random id and creation time.
     */
    public DefaultDeviceRegistrationProcessResponse() {
        this.deviceSession = new DefaultDeviceSession();
    }

    /**
     * Arguments are stored as given, including null. getError() returns null for this response.
     */
    public DefaultDeviceRegistrationProcessResponse(DeviceSession deviceSession,
        VersionUpgradeInformation versionUpgradeInformation) {
        this.deviceSession = deviceSession;
        this.versionUpgradeInformation = versionUpgradeInformation;
    }

    /**
     * Only this constructor sets an error. Session and upgrade information stay null, so check
     * getError() before using the session.
     */
    public DefaultDeviceRegistrationProcessResponse(ErrorInfo error) {
        this.error = error;
    }

    /**
     * Returns an instance of {@link VersionUpgradeInformation}, if any, relating to the version to which the application should be upgraded to.
     *
     * @return an instance of {@link VersionUpgradeInformation}, if any, relating to the version to which the application should be upgraded to
     */
    @Override
    public VersionUpgradeInformation getVersionUpgradeInformation() {
        return this.versionUpgradeInformation;
    }

    /**
     * Returns an instance of {@link DeviceSession} that is created and returned by the device registration process.
     *
     * @return an instance of {@link DeviceSession} that is created and returned by the device registration process
     */
    @Override
    public DeviceSession getDeviceSession() {
        return this.deviceSession;
    }

    /**
     * Instance of {@link ErrorInfo} describing an error returned during the device registration, if any.
     *
     * @return instance of {@link ErrorInfo} if there is an error returned at some point of the device registration or null if there were no errors
     */
    @Override
    public ErrorInfo getError() {
        return this.error;
    }
}
