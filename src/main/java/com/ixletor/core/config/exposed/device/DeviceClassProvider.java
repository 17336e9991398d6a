package com.ixletor.core.config.exposed.device;

import android.content.Context;

/**
 * Tells the kind and model of the device.
 */
public interface DeviceClassProvider {

    IDeviceInfo.DeviceClass getDeviceClass(Context context);

    String getDeviceClassName(Context context);

    String getDeviceModelName();
}
