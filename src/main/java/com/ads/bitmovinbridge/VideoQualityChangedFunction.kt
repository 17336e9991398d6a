/*
 * Converts both qualities of a source's video quality change to VideoQuality and reports them to
 * the tracker's ad event sink.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.SourceEvent
import com.mirovio.mkplayer.config.quality.VideoQuality

class VideoQualityChangedFunction(private val receiver: BitmovinAdTracker) :
    (SourceEvent.VideoQualityChanged) -> Unit {
    override fun invoke(event: SourceEvent.VideoQualityChanged) {
        // The old quality may be null, and either side becomes null if its conversion is not a
        // VideoQuality.
        receiver.adEventSink.videoQualityChanged((event.oldVideoQuality?.let { BitmovinAdTracker.toBaseQuality(it) } as? VideoQuality), (BitmovinAdTracker.toBaseQuality(event.newVideoQuality) as? VideoQuality))
    }
}
