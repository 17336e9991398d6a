package com.att.halox.common.conf;

/* GEN */
public enum ReleaseID {
    DROID_SMART_DEVICE, PC
}
