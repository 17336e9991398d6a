/*
 * Forwards each cast time update's timestamp to the castTimeUpdated callback of the tracker's ad
 * event sink.
 */
package com.ads.bitmovinbridge

class CastTimeUpdateForwarder(private val tracker: BitmovinAdTracker) :
    (com.bitmovin.player.api.event.PlayerEvent.CastTimeUpdated)->Unit {
    override fun invoke(event: com.bitmovin.player.api.event.PlayerEvent.CastTimeUpdated) {
        tracker.adEventSink.castTimeUpdated(event.timestamp)
    }

}
