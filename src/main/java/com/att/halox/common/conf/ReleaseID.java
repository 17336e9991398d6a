package com.att.halox.common.conf;

/**
 * The ReleaseID values of the login library.
 */
public enum ReleaseID {
    DROID_SMART_DEVICE, PC
}
