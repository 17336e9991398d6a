/*
 * Passes the width, height and aspect ratio of every player video-size change straight to the
 * tracker's ad event sink.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

internal class VideoSizeAdapter(
    private val tracker: BitmovinAdTracker
) : (PlayerEvent.VideoSizeChanged) -> Unit {

    override fun invoke(changed: PlayerEvent.VideoSizeChanged) {
        tracker.adEventSink.videoSizeChanged(
            changed.width,
            changed.height,
            changed.aspectRatio
        )
    }
}
