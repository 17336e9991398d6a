package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

/**
 * Listens for dropped video frame events and forwards them to the ad event sink of the
 * [BitmovinAdTracker].
 */
internal class DroppedFramesHandler(
    private val parent: BitmovinAdTracker
) : (PlayerEvent.DroppedVideoFrames) -> Unit {
    /**
     * Invoked when a dropped frame event is fired, which passes the following data:
     * PlayerEvent.DroppedVideoFrames
     */
    override fun invoke(event: PlayerEvent.DroppedVideoFrames) {
        // The frame count and elapsed time are forwarded unchanged, with no filtering or
        // accumulation here.
        parent.adEventSink.droppedVideoFrames(event.droppedFrames, event.elapsedTime)
    }
}
