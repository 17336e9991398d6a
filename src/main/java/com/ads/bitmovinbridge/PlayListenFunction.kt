/*
 * Forwards each Bitmovin Play event's time to the tracker's ad event sink as a resume.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

class PlayListenFunction(private val receiver: BitmovinAdTracker) : (PlayerEvent.Play) -> Unit {
    override fun invoke(event: PlayerEvent.Play) {
        receiver.adEventSink.resumed(event.time)
    }
}
