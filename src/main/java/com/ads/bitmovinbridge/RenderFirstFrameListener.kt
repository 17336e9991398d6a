/*
 * Relays the player's first-rendered-frame event to the tracker's ad event sink, ignoring the
 * event's contents.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

internal class  RenderFirstFrameListener(private val receiver: BitmovinAdTracker) : Function1<PlayerEvent.RenderFirstFrame, Unit> {
    override fun invoke(it: PlayerEvent.RenderFirstFrame) {
        receiver.adEventSink.renderFirstFrame()
    }
}
