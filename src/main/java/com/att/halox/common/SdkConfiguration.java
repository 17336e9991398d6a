package com.att.halox.common;

import com.att.halox.common.conf.ReleaseID;

/**
 * Build-time settings of the HaloX core: which release (device kind) this build is.
 */
public class SdkConfiguration {
    public static final ReleaseID make_Release = ReleaseID.DROID_SMART_DEVICE;
}
