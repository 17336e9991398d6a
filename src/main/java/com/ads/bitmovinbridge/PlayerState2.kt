package com.ads.bitmovinbridge

/**
 * How far the player has come with the current source; the order is compared with < and >.
 */
enum class PlayerState2 {
    UNKNOWN, LOAD, LOADED, READY, PLAY
}
