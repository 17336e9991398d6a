/*
 * Forwards video quality changes to the tracker's ad event sink after converting both qualities to
 * the base type.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.SourceEvent
import com.mirovio.mkplayer.config.quality.VideoQuality

data class VideoQualityChangedHandler(private val tracker: BitmovinAdTracker) :
    (SourceEvent.VideoQualityChanged) -> Unit {
    override fun invoke(event: SourceEvent.VideoQualityChanged) {
        // A quality that does not convert to VideoQuality reaches the sink as null, and so does a
        // missing old one.
        val newVideoQuality = BitmovinAdTracker.toBaseQuality(event.newVideoQuality) as? VideoQuality
        val oldVideoQuality =
            (event.oldVideoQuality?.let { BitmovinAdTracker.toBaseQuality(it) }) as? VideoQuality
        tracker.adEventSink.videoQualityChanged(oldVideoQuality, newVideoQuality)
    }
}
