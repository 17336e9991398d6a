package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.SourceEvent
import com.mirovio.mkplayer.config.quality.VideoQuality

class VideoQualityChangedHandler(private val tracker: BitmovinAdTracker) :
    (SourceEvent.VideoQualityChanged) -> Unit {
    override fun invoke(event: SourceEvent.VideoQualityChanged) {
        // The as? cast turns a quality that isn't a VideoQuality into null, for both old and new.
        val newVideoQuality = tracker.toBaseQuality(event.newVideoQuality) as? VideoQuality
        val oldVideoQuality =
            (tracker.toBaseQuality(event.oldVideoQuality)) as? VideoQuality
        tracker.adEventSink.videoQualityChanged(oldVideoQuality, newVideoQuality)
    }
}
