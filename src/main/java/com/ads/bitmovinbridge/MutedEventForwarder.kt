/*
 * Relays each Bitmovin Muted event to the tracker's ad event sink, ignoring its payload.
 */
package com.ads.bitmovinbridge

class MutedEventForwarder(private val tracker: BitmovinAdTracker) : (com.bitmovin.player.api.event.PlayerEvent.Muted) -> Unit {

    override fun invoke(event: com.bitmovin.player.api.event.PlayerEvent.Muted) {
        tracker.adEventSink.muted()
    }

}
