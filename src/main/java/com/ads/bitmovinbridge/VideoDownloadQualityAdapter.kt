/*
 * Maps each video download quality change to base VideoQuality values and passes the old and new
 * values to the tracker's ad event sink.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.SourceEvent
import com.mirovio.mkplayer.config.quality.VideoQuality

class VideoDownloadQualityAdapter(private val tracker: BitmovinAdTracker) : (SourceEvent.VideoDownloadQualityChanged) -> Unit {
    override fun invoke(event: SourceEvent.VideoDownloadQualityChanged) {
        val newQuality = BitmovinAdTracker.toBaseQuality(event.newVideoQuality) as? VideoQuality
        // A missing old quality gives null, and so does a value that does not cast to
        // VideoQuality.
        val oldQuality = event.oldVideoQuality?.let { BitmovinAdTracker.toBaseQuality(it) as? VideoQuality }
        tracker.adEventSink.videoDownloadQualityChanged(oldQuality, newQuality)
    }
}
