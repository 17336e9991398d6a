/*
 * Marks monitoring as started, then sends the first beacon on a new thread.
 */
package com.ads.bitmovinbridge

import kotlin.concurrent.thread

object ThreadStarter : () -> Unit {
    override fun invoke() {
        RemoteCallManager.setMonitoringStarted(true)
        thread(start = true, block = BeaconCallTask(false))
    }
}
