package com.ads.bitmovinbridge

/**
 * The playback engine a player is built on.
 */
enum class PlayerEngine {
    BITMOVIN_PLAYER
}
