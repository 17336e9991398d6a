/*
 * Passes each Bitmovin mute event to the tracker's ad event sink, without any event data.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

internal data class MutedHandler(private val tracker: BitmovinAdTracker) : (PlayerEvent.Muted) -> Unit {
    override fun invoke(event: PlayerEvent.Muted) {
        tracker.adEventSink.muted()
    }
}
