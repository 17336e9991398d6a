package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.SourceEvent
import com.mirovio.mkplayer.config.quality.AudioQuality

class AudioQualityAdapter(
    private val tracker: BitmovinAdTracker
) : (SourceEvent.AudioQualityChanged) -> Unit {

    /**
     * Propagates the active audio quality metadata to the tracker's ad event sink.
     *
     * @param event the Bitmovin audio quality change event
     */
    override fun invoke(event: SourceEvent.AudioQualityChanged) {
        // Null when the event has no previous quality; the sink is then given null as the old
        // value.
        val previousAudioQuality = event.oldAudioQuality
            ?.let { BitmovinAdTracker.toBaseQuality(it) } as? AudioQuality

        // A conversion result of another type becomes null through the safe cast.
        val currentAudioQuality = BitmovinAdTracker.toBaseQuality(event.newAudioQuality) as? AudioQuality

        // Report audio quality change to the ad sink
        tracker.adEventSink.audioQualityChanged(
            previousAudioQuality,
            currentAudioQuality
        )
    }
}
