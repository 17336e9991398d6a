package com.ixletor.vstb.exposed.download.v3.core;

/**
 * The state of a cached item's download.
 */
public enum CachedState {
    Queued,
    Downloading,
    Paused,
    Downloaded,
    Failed,
    Missing,
    Deleted
}
