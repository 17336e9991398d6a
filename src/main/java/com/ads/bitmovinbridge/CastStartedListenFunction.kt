/*
 * Passes the cast device name from each CastStarted player event to the tracker's ad event sink.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

internal data class CastStartedListenFunction(private val tracker: BitmovinAdTracker) :
    ((PlayerEvent.CastStarted) -> Unit) {
    override fun invoke(it: PlayerEvent.CastStarted) {
        tracker.adEventSink.castStarted(it.deviceName)
    }

}
