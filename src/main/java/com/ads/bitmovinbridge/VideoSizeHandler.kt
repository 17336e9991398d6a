package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

/**
 * Event handler for VideoSizeChanged.
 *
 * This is a callback for the VideoSizeChanged event and is used to dispatch
 * information of the video size to the ad event sink.
 */
internal data class VideoSizeHandler(private val callbackManager: BitmovinAdTracker): (PlayerEvent.VideoSizeChanged) -> Unit {
    /**
     * Invoked with the new video size when it has changed.
     */
    override fun invoke(event: PlayerEvent.VideoSizeChanged) {
        // Width, height and aspect ratio go to the sink exactly as the event reports them.
        callbackManager.adEventSink.videoSizeChanged(event.width, event.height, event.aspectRatio)
    }
}
