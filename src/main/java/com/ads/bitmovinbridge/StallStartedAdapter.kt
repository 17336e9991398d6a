/*
 * Forwards each player stall-start event to the tracker's ad event sink without reading the
 * event's fields.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

internal data class StallStartedAdapter(
    private val tracker: BitmovinAdTracker
) : (PlayerEvent.StallStarted) -> Unit {

    override fun invoke(event: PlayerEvent.StallStarted) {
        tracker.adEventSink.stallStarted()
    }
}
