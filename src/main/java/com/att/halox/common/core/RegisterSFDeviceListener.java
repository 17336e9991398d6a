package com.att.halox.common.core;

/* GEN */
public interface RegisterSFDeviceListener {
    void onComplete(String arg0);
}
