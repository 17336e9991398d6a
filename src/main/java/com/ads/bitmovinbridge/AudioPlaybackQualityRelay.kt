package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent
import com.mirovio.mkplayer.config.quality.AudioQuality

internal data class AudioPlaybackQualityRelay(
    private val tracker: BitmovinAdTracker
) : (PlayerEvent.AudioPlaybackQualityChanged) -> Unit {

    /**
     * Handles the Bitmovin audio playback quality change callback by forwarding the new
     * and previous quality values to the ad tracking sink.
     *
     * @param event the Bitmovin audio playback quality change event containing old and new quality
     */
    override fun invoke(event: PlayerEvent.AudioPlaybackQualityChanged) {
        // Converted values that are not AudioQuality become null instead of throwing.
        val newAudioQuality =
            BitmovinAdTracker.toBaseQuality(event.newAudioQuality) as? AudioQuality
        // Conversion is skipped when there is no previous quality, and the sink receives null for
        // old.
        val oldAudioQuality =
            event.oldAudioQuality?.let { BitmovinAdTracker.toBaseQuality(it) } as? AudioQuality

        // Forward the normalized audio quality data to the sink
        tracker.adEventSink.audioPlaybackQualityChanged(
            oldAudioQuality,
            newAudioQuality
        )
    }
}
