package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent
import com.mirovio.mkplayer.config.quality.AudioQuality

class AudioPlaybackQualityChangedAdapter(
    private val tracker: BitmovinAdTracker
) : (PlayerEvent.AudioPlaybackQualityChanged) -> Unit {

    /**
     * Callback invoked by the Bitmovin SDK when the playback audio quality changes.
     *
     * @param event the Bitmovin audio playback quality change event
     */
    override fun invoke(event: PlayerEvent.AudioPlaybackQualityChanged) {
        // The safe cast turns a converted value of another type into null instead of throwing.
        val newAudioQuality =
            BitmovinAdTracker.toBaseQuality(event.newAudioQuality) as? AudioQuality
        // Null when the event has no previous quality, and the sink then receives null as the old
        // value.
        val oldAudioQuality =
            event.oldAudioQuality?.let { BitmovinAdTracker.toBaseQuality(it) } as? AudioQuality


        // Forward the current and previous audio qualities to the sink
        tracker.adEventSink.audioPlaybackQualityChanged(
            oldAudioQuality,
            newAudioQuality
        )
    }
}
