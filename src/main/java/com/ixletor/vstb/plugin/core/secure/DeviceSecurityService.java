package com.ixletor.vstb.plugin.core.secure;

import com.ixletor.core.config.exposed.device.DeviceSecurityResults;

import java.util.List;
import java.util.Set;

/**
 * A plugin's checks of the device's security.
 */
public interface DeviceSecurityService {

    /**
     * @return the security checks the device fails, empty when it passes them all
     */
    Set<DeviceSecurityResults.SecurityCheck> isDeviceSecure();

    List<String> getBlacklistedPackageNames();

    boolean isTimeTrusted();
}
