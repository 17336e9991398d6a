/*
 * Converts the old and new qualities of a Bitmovin playback-quality change to VideoQuality and
 * reports them to the tracker's ad event sink.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent
import com.mirovio.mkplayer.config.quality.VideoQuality

data class VideoPlaybackQualityChangedFunction(private val receiver: BitmovinAdTracker) :
    (PlayerEvent.VideoPlaybackQualityChanged) -> Unit {
    override fun invoke(event: PlayerEvent.VideoPlaybackQualityChanged) {
        // A missing old quality, or a conversion that is not a VideoQuality, is passed on as null.
        receiver.adEventSink.videoPlaybackQualityChanged(event.oldVideoQuality?.let { BitmovinAdTracker.toBaseQuality(it) as? VideoQuality }, (BitmovinAdTracker.toBaseQuality(event.newVideoQuality) as? VideoQuality))
    }
}
