package com.ixletor.core.config.exposed.location;

/**
 * The state of the location manager.
 */
public enum LocationManagerStatus {
    NotInitialized,
    Available,
    Active
}
