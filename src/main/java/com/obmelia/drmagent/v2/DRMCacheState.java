package com.obmelia.drmagent.v2;

/**
 * How much of a content item is cached on the device.
 */
public enum DRMCacheState {
    NONE,
    PARTIAL,
    COMPLETE
}
