/*
 * Passes the play event's time to the tracker's ad event sink as a resume.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

data class PlayListenHandler(private val tracker: BitmovinAdTracker) :
    (PlayerEvent.Play) -> Unit {
    override fun invoke(event: PlayerEvent.Play) {
        tracker.adEventSink?.resumed(event.time)

    }
}
