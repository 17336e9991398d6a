package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

class ReadyEventForwarder(private val tracker: BitmovinAdTracker) : (PlayerEvent.Ready) -> Unit {

    override fun invoke(event: PlayerEvent.Ready) {
        tracker.adEventSink.ready()
        tracker.playerState = PlayerState.READY

        // Apply any ad markers that were provided before the player became ready
        tracker.adMarkers?.let { markerData ->
            if (tracker.addAdMarkers(markerData)) {
                // Pending markers are forwarded only when addAdMarkers reports success; adMarkers
                // itself is left unchanged here.
                tracker.adEventSink.onAdMarkerData(tracker.pendingMarkers)
            }
        }
    }

}
