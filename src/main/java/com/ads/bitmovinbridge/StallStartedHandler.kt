/*
 * Reports each Bitmovin stall start to the tracker's ad event sink, without any event data.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

internal class StallStartedHandler(private val tracker: BitmovinAdTracker) : (PlayerEvent.StallStarted) -> Unit {
    override fun invoke(event: PlayerEvent.StallStarted) {
        tracker.adEventSink.stallStarted()
    }
}
