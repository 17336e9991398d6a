package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.SourceEvent
import com.mirovio.mkplayer.config.quality.AudioQuality

internal data class AudioDownloadQualityAdapter2(
    private val tracker: BitmovinAdTracker
) : (SourceEvent.AudioDownloadQualityChanged) -> Unit {

    /**
     * Callback invoked when the Bitmovin audio download quality changes.
     *
     * @param event the Bitmovin audio download quality change event containing the old and new qualities
     */
    override fun invoke(event: SourceEvent.AudioDownloadQualityChanged) {
        // Conversion results that are not AudioQuality become null rather than throwing a cast
        // exception.
        val newAudioQuality = BitmovinAdTracker.toBaseQuality(event.newAudioQuality) as? AudioQuality
        // Stays null when the event has no previous quality, so the sink may receive null as the
        // old value.
        val previousAudioQuality = event.oldAudioQuality
            ?.let { BitmovinAdTracker.toBaseQuality(it) } as? AudioQuality


        // Notify downstream consumers about the new audio download quality selection
        tracker.adEventSink.audioDownloadQualityChanged(
            previousAudioQuality,
            newAudioQuality
        )
    }
}
