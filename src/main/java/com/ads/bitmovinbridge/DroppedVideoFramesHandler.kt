/*
 * Forwards the dropped frame count and elapsed time of each player dropped-frames event to the
 * tracker's ad event sink.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

data class DroppedVideoFramesHandler(private val receiver: BitmovinAdTracker) :
    (PlayerEvent.DroppedVideoFrames) -> Unit {

    override fun invoke(event: PlayerEvent.DroppedVideoFrames) {
        receiver.adEventSink.droppedVideoFrames(event.droppedFrames, event.elapsedTime)
    }
}
