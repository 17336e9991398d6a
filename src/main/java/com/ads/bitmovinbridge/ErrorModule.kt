package com.ads.bitmovinbridge

/**
 * The part of the player an error comes from; it picks the prefix of the formatted error code.
 */
enum class ErrorModule {
    GENERAL, GENERAL_DASH, GENERAL_HLS, DRM, GENERAL_CASTING, PLAYER, REGISTRATION, ROLL, BEACON, OFFLINE
}
