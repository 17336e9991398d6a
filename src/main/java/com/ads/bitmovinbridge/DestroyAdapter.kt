/*
 * Forwards each player destroy event to the ad tracker's event sink, discarding its payload.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

class DestroyAdapter(private val sink: BitmovinAdTracker) : Function1<PlayerEvent.Destroy, Unit> {
    override fun invoke(p1: PlayerEvent.Destroy) {
        sink.adEventSink.destroy()
    }
}
