// Stand-in for the Bitmovin Player SDK deficiency types (com.bitmovin.player.api.deficiency):
// error/warning events and their codes.
package com.bitmovin.player.api.deficiency

data class ErrorCode(val value: Int)

interface ErrorEvent {
    val code: ErrorCode
    val message: String
}

interface WarningEvent {
    val code: ErrorCode
    val message: String
}
