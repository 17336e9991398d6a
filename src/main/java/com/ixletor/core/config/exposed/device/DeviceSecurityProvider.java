package com.ixletor.core.config.exposed.device;

import android.content.Context;

/**
 * Checks whether the device and its clock can be trusted.
 */
public interface DeviceSecurityProvider {

    DeviceSecurityResults getDeviceSecurityResults(Context context);

    boolean isTimeTrusted(Context context);
}
