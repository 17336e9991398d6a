package com.normevik.players

/**
 * A compile-time constant inlined into callers; changing it requires recompiling them.
 */
const val MK_PLAYER_SDK_VERSION = "1.25.1"

private const val DEFAULT_PLAYER_URL = "https://player-gateway.example"
