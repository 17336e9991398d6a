/*
 * Relays each player pause event to the ad tracker's event sink, passing along the event's time.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

data class PausedAdapter(private val sink: BitmovinAdTracker) : Function1<PlayerEvent.Paused, Unit> {
    override fun invoke(p1: PlayerEvent.Paused) {
        sink.adEventSink.paused(p1.time)
    }
}
