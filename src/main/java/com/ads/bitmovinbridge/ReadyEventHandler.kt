/*
 * On player readiness notifies the ad event sink, marks the tracker READY, and publishes any
 * stored ad markers.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

internal data class ReadyEventHandler(
    private val receiver: BitmovinAdTracker
) : (PlayerEvent.Ready) -> Unit {

    override fun invoke(event: PlayerEvent.Ready) {
        receiver.adEventSink.ready()
        receiver.playerState = PlayerState.READY

        val markers = receiver.adMarkers
        // Short-circuiting skips addAdMarkers when no markers are stored; marker data reaches the
        // sink only when addAdMarkers returns true.
        if (markers != null && receiver.addAdMarkers(markers)) {
            receiver.adEventSink.onAdMarkerData(receiver.pendingMarkers)
        }
    }
}
