/*
 * Relays each Bitmovin CastStart event to the tracker's ad event sink, ignoring its payload.
 */
package com.ads.bitmovinbridge

data class CastStartForwarder(private val tracker: BitmovinAdTracker) :
    (com.bitmovin.player.api.event.PlayerEvent.CastStart) -> Unit {
    override fun invoke(event: com.bitmovin.player.api.event.PlayerEvent.CastStart) {
        tracker.adEventSink.castStart()
    }

}
