package com.ixletor.core.config.exposed.device;

import android.content.Context;

/**
 * Supplies the device's unique id.
 */
public interface DeviceIdProvider {

    String getDeviceId(Context context);
}
