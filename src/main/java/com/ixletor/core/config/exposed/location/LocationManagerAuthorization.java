package com.ixletor.core.config.exposed.location;

/**
 * Whether the application may read the device's location.
 */
public enum LocationManagerAuthorization {
    Unknown,
    Authorized,
    Restricted
}
