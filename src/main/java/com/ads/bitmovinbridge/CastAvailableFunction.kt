/*
 * Forwards each cast-available event to the ad event sink; the untyped receiver must be a
 * BitmovinAdTracker or the cast throws.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

data class CastAvailableFunction(private val receiver: Any) : (PlayerEvent.CastAvailable) -> Unit {
    override fun invoke(event: PlayerEvent.CastAvailable) {
        (receiver as BitmovinAdTracker).adEventSink.castAvailable()
    }
}
