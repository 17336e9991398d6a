/*
 * Forwards each Bitmovin cast time update to the tracker's ad event sink, passing along the event
 * timestamp.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

internal data class CastTimeUpdatedHandler(private val tracker: BitmovinAdTracker) : (PlayerEvent.CastTimeUpdated) -> Unit {
    override fun invoke(event: PlayerEvent.CastTimeUpdated) {
        tracker.adEventSink.castTimeUpdated(event.timestamp)
    }
}
