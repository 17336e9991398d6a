package com.att.halox.common.core;

/**
 * Callback of the HaloX/login calls that report to a RegisterSFDeviceListener.
 */
public interface RegisterSFDeviceListener {
    void onComplete(String string);
}
