/*
 * Relays each Bitmovin CastStopped event to the tracker's ad event sink, ignoring its payload.
 */
package com.ads.bitmovinbridge

data class CastStoppedForwarder(private val tracker: BitmovinAdTracker) :
    (com.bitmovin.player.api.event.PlayerEvent.CastStopped) -> Unit {
    override fun invoke(event: com.bitmovin.player.api.event.PlayerEvent.CastStopped) {
        tracker.adEventSink.castStopped()
    }

}
