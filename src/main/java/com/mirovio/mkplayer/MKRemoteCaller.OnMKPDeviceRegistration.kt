package com.mirovio.mkplayer

import com.mirovio.mkplayer.event.data.MKPErrorEvent

/**
 * Registration lifecycle: start, then either success or failure with its error event.
 */
interface OnMKPDeviceRegistration {
    fun onRegistrationSuccess()
    fun onRegistrationFailure(event: MKPErrorEvent)
    fun onDeviceRegistrationStart()
}
