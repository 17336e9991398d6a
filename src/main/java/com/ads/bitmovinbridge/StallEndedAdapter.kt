/*
 * Relays each stall-ended event from the player to the ad tracker's event sink, discarding its
 * payload.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

class StallEndedAdapter(private val sink: BitmovinAdTracker) : Function1<PlayerEvent.StallEnded, Unit> {
    override fun invoke(p1: PlayerEvent.StallEnded) {
        sink.adEventSink.stallEnded()
    }
}
