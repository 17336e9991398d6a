/*
 * Notifies the tracker's ad event sink whenever the player renders its first frame; the event's
 * fields are unused.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

data class RenderFirstFrameHandler(private val receiver: BitmovinAdTracker) :
    (PlayerEvent.RenderFirstFrame) -> Unit {

    override fun invoke(event: PlayerEvent.RenderFirstFrame) {
        receiver.adEventSink.renderFirstFrame()
    }
}
