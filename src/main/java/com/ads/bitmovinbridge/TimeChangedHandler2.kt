/*
 * Forwards the time of each player time update to the tracker's ad event sink.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

class TimeChangedHandler2(private val tracker: BitmovinAdTracker) :
    (PlayerEvent.TimeChanged) -> Unit {
    override fun invoke(event: PlayerEvent.TimeChanged) {
        tracker.adEventSink?.timeChanged(event.time);
    }
}
