package com.ads.bitmovinbridge

/**
 * How far the player has come with the current source; the order is compared with < and >.
 */
enum class PlayerState {
    UNKNOWN, LOAD, LOADED, READY, PLAY
}
