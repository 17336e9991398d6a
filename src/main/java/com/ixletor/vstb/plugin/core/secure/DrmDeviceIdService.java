package com.ixletor.vstb.plugin.core.secure;

/**
 * Gives the unique device id of a plugin's DRM.
 */
public interface DrmDeviceIdService {

    String getUniqueDrmDeviceId();
}
