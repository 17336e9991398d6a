package com.ads.bitmovinbridge

/**
 * The back-end call currently in progress.
 */
enum class RemoteCallType {
    REGISTRATION, ROLL_CALL
}
