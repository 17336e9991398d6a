package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent
import com.mirovio.mkplayer.config.quality.VideoQuality

class VideoPlaybackQualityAdapter(
    private val tracker: BitmovinAdTracker
) : (PlayerEvent.VideoPlaybackQualityChanged) -> Unit {

    /**
     * Callback invoked when the Bitmovin SDK reports a change in the video playback quality.
     *
     * @param event the Bitmovin video quality change event containing the old and new qualities
     */
    override fun invoke(event: PlayerEvent.VideoPlaybackQualityChanged) {
        // A converted value that is not a VideoQuality becomes null instead of raising a cast
        // exception.
        val newVideoQuality =
            BitmovinAdTracker.toBaseQuality(event.newVideoQuality) as? VideoQuality
        // With no previous quality nothing is converted, and null is passed to the sink as the old
        // value.
        val oldVideoQuality =
            event.oldVideoQuality?.let { BitmovinAdTracker.toBaseQuality(it) } as? VideoQuality

        // Forward the current and previous video qualities to the sink
        tracker.adEventSink.videoPlaybackQualityChanged(
            oldVideoQuality,
            newVideoQuality
        )
    }
}
