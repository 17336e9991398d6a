/*
 * Passes only the playback time from each time-changed event to the tracker's ad event sink.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

data class TimeChangedFunction(private val receiver: Any) : (PlayerEvent.TimeChanged) -> Unit {
    override fun invoke(event: PlayerEvent.TimeChanged) {
        (receiver as BitmovinAdTracker).adEventSink.timeChanged(event.time)
    }
}
