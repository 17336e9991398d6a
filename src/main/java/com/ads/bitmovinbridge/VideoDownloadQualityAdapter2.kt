package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.SourceEvent
import com.mirovio.mkplayer.config.quality.VideoQuality

/**
 * Sink arguments are old then new; a missing old quality, or a converted value that is not a
 * VideoQuality, arrives as null.
 */
data class VideoDownloadQualityAdapter2/**
 * Constructs the adapter.
 *
 * @param tracker the tracker whose sink will receive quality updates
 */(private val tracker: BitmovinAdTracker) : (SourceEvent.VideoDownloadQualityChanged) -> Unit {

    /**
     * Handles video download quality changes emitted by the Bitmovin SDK.
     *
     * @param event event emitted when the active video download quality changes
     */
    override fun invoke(event: SourceEvent.VideoDownloadQualityChanged) {
        // Forward the new and previous video quality values to the sink
        tracker.adEventSink.videoDownloadQualityChanged(
            event.oldVideoQuality?.let { BitmovinAdTracker.toBaseQuality(it) } as? VideoQuality,
            BitmovinAdTracker.toBaseQuality(event.newVideoQuality) as? VideoQuality
        )
    }
}
