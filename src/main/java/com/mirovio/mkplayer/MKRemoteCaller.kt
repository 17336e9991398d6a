/*
 * Callback interfaces for the player's back-end calls, one per call: beacon, concurrency monitor,
 * device registration, program query and roll call. Most pair a start callback with a done or
 * success callback, and each failure callback receives an MKPErrorEvent carrying a code and a
 * message.
 */
package com.mirovio.mkplayer

import com.mirovio.mkplayer.event.data.MKPErrorEvent
import com.mirovio.mkplayer.net.model.RollCallResponse

/**
 * The remote calls the player makes to its back end, and their callbacks.
 */
interface MKRemoteCaller {
    interface OnMKPBeaconCall {
        fun onBeaconInterval(beaconInterval : Long)
        fun onBeaconCallStart()
        fun onBeaconCallDone()
    }

    interface OnMKPConcurrencyMonitorCall {
        fun onConcurrencyMonitorFailure(event: MKPErrorEvent)
    }

    interface OnMKPDeviceRegistration {
        fun onRegistrationSuccess()
        fun onRegistrationFailure(event: MKPErrorEvent)
        fun onDeviceRegistrationStart()
    }

    interface OnMKPProgramQuery {
        fun onProgramQueryStart()
        fun onProgramQueryDone()
    }

    interface OnMKPRollCall {
        fun onRollSuccess(response: RollCallResponse)
        fun onRollFailure(event: MKPErrorEvent)
        fun onRollStart()
    }
}
