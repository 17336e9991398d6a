/*
 * Clears RemoteCallManager's monitoring-started flag, then starts a new thread running a
 * BeaconCallTask built with true.
 */
package com.ads.bitmovinbridge

import kotlin.concurrent.thread

class ClearFlagTask : () -> Unit {
    override fun invoke() {
        RemoteCallManager.setMonitoringStarted(false)
        thread(start = true, block = BeaconCallTask(true))
    }

    companion object {
        @JvmField
        val instance = ClearFlagTask()
    }
}
