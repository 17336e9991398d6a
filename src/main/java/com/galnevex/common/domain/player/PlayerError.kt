/*
 * Immutable error code and message pair, both defaulting to empty strings.
 */
package com.galnevex.common.domain.player

data class PlayerError(
    val code: String = "",
    val message: String = ""
)
