/*
 * Tells the tracker's ad event sink whenever the player reports that casting is available.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

class CastAvailableHandler(private val tracker: BitmovinAdTracker) :
    (PlayerEvent.CastAvailable) -> Unit {
    override fun invoke(event: PlayerEvent.CastAvailable) {
        tracker.adEventSink.castAvailable()
    }
}
