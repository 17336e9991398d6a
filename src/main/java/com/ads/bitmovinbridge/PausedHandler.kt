/*
 * Reports each Bitmovin pause to the tracker's ad event sink, along with the pause time.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

internal class PausedHandler(private val tracker: BitmovinAdTracker) : (PlayerEvent.Paused) -> Unit {
    override fun invoke(event: PlayerEvent.Paused) {
        tracker.adEventSink.paused(event.time)
    }
}
