package com.ixletor.core.config.exposed.location;

/**
 * Whether the device's country allows playback.
 */
public enum GeoAuthorizationStatus {
    GeoAllowed,
    GeoRestricted
}
