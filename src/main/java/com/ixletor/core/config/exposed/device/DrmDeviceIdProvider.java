package com.ixletor.core.config.exposed.device;

import android.content.Context;

/**
 * Supplies the device id that a DRM plugin reports to its license server.
 */
public interface DrmDeviceIdProvider {

    String getUniqueDrmDeviceIdForPlugin(Context context, String drmPluginClassname);
}
