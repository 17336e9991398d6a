/*
 * Forwards the player's Destroy event to the tracker's ad event sink by calling destroy.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

internal data class  DestroyListener(private val receiver: BitmovinAdTracker) : Function1<PlayerEvent.Destroy, Unit> {
    override fun invoke(it: PlayerEvent.Destroy) {
        receiver.adEventSink.destroy()
    }
}
