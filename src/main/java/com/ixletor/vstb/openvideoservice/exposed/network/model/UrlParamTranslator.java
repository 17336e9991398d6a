package com.ixletor.vstb.openvideoservice.exposed.network.model;

import com.ixletor.core.config.exposed.device.IDeviceInfo;

import java.util.Locale;

/**
 * Translates the library's values to OpenVideo url parameter values.
 */
public final class UrlParamTranslator {

    private UrlParamTranslator() {
    }

    /**
     * The form factor parameter: the device class's name in lower case, or null for none.
     */
    public static String getDeviceType(IDeviceInfo.DeviceClass deviceClass) {
        return deviceClass != null ? deviceClass.name().toLowerCase(Locale.US) : null;
    }
}
