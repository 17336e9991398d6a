package com.ixletor.vstb.plugin.process.plugin.deviceregistration;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.model.core.DeviceSession;
import com.ixletor.vstb.exposed.model.core.VersionUpgradeInformation;

/**
 * Response of a {@link DeviceRegistrationProcess}.
 */
public interface DeviceRegistrationProcessResponse {

    VersionUpgradeInformation getVersionUpgradeInformation();

    DeviceSession getDeviceSession();

    /**
     * @return the error of a failed registration, null on success
     */
    ErrorInfo getError();
}
