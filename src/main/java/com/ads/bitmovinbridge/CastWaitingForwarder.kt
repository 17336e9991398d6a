/*
 * Relays each Bitmovin CastWaitingForDevice event to the tracker's ad event sink, ignoring the
 * event's payload.
 */
package com.ads.bitmovinbridge

class CastWaitingForwarder(private val tracker: BitmovinAdTracker) : (com.bitmovin.player.api.event.PlayerEvent.CastWaitingForDevice) -> Unit {

    override fun invoke(event: com.bitmovin.player.api.event.PlayerEvent.CastWaitingForDevice) {
        tracker.adEventSink.castWaitingForDevice()
    }

}
