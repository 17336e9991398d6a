package com.ads.bitmovinbridge

import android.util.Log

/**
 * Debug log of the player SDK.
 */
object SdkLogger {
    fun log(message: String) {
        Log.d("MKPlayerSDK", message)
    }
}
