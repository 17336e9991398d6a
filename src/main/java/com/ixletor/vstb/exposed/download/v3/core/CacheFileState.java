package com.ixletor.vstb.exposed.download.v3.core;

/**
 * How much of a cached item's file is on the device.
 */
public enum CacheFileState {
    NO_DATA,
    PARTIAL,
    COMPLETE
}
