/*
 * Maps each audio download quality change to base AudioQuality values and passes the old and new
 * values to the tracker's ad event sink.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.SourceEvent
import com.mirovio.mkplayer.config.quality.AudioQuality

class AudioDownloadQualityAdapter(private val tracker: BitmovinAdTracker) : (SourceEvent.AudioDownloadQualityChanged) -> Unit {
    override fun invoke(event: SourceEvent.AudioDownloadQualityChanged) {
        val newQuality = BitmovinAdTracker.toBaseQuality(event.newAudioQuality) as? AudioQuality
        // A missing old quality gives null, and so does a value that does not cast to
        // AudioQuality.
        val oldQuality = event.oldAudioQuality?.let { BitmovinAdTracker.toBaseQuality(it) as? AudioQuality }
        tracker.adEventSink.audioDownloadQualityChanged(oldQuality, newQuality)
    }
}
