package com.ixletor.core.config.exposed.location;

/**
 * The precision of location the application is permitted.
 */
public enum LocationMode {
    None,
    Coarse,
    Fine
}
