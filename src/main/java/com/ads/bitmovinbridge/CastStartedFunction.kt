/*
 * Passes the device name from each cast-started event to the tracker's ad event sink.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

data class CastStartedFunction(private val receiver: BitmovinAdTracker) : (PlayerEvent.CastStarted) -> Unit {
    override fun invoke(event: PlayerEvent.CastStarted) {
        receiver.adEventSink.castStarted(event.deviceName)
    }
}
