/*
 * Maps player event names to the raw code strings held in value.
 */
package com.galnevex.common.domain.player

enum class PlayerEventCodes(val value: String) {
    UNAUTHORIZED("401"),
    REGISTER_TOKEN_EXPIRED("4-61-3003"),
    ROLL_TOKEN_EXPIRED("4-62-3003")
}
