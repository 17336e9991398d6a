/*
 * Passes the player's StallEnded event on to the tracker's ad event sink as stallEnded.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

internal data class StallEndedListener2(private val receiver: BitmovinAdTracker) : Function1<PlayerEvent.StallEnded, Unit> {
    override fun invoke(it: PlayerEvent.StallEnded) {
        receiver.adEventSink.stallEnded()
    }
}
