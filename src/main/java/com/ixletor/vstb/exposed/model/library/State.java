package com.ixletor.vstb.exposed.model.library;

/**
 * The library's life cycle.
 */
public enum State {
    NOT_RUNNING,
    INITIALIZING,
    ASSOCIATING,
    RUNNING,
    STOPPING
}
