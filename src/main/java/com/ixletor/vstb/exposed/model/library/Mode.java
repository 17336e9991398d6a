package com.ixletor.vstb.exposed.model.library;

/**
 * Whether the library works with the servers or from what it has stored.
 */
public enum Mode {
    Online,
    Offline
}
