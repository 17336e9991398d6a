/*
 * Turns a player audio-quality change into the base AudioQuality type and forwards the old and new
 * values to the tracker's ad event sink.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.SourceEvent
import com.mirovio.mkplayer.config.quality.AudioQuality

internal data class AudioQualityChangedHandler(
    private val receiver: BitmovinAdTracker
) : (SourceEvent.AudioQualityChanged) -> Unit {

    override fun invoke(changed: SourceEvent.AudioQualityChanged) {
        // The safe cast yields null when the converted value is not an AudioQuality, so the sink
        // may receive a null new quality.
        val newAudioQuality: AudioQuality? = BitmovinAdTracker.toBaseQuality(
            changed.newAudioQuality
        ) as? AudioQuality
        var oldAudioQuality: AudioQuality? = null
        // The old quality is converted only when present, so a first selection reaches the sink
        // with a null old value.
        if (changed.oldAudioQuality != null) {
            oldAudioQuality = changed.oldAudioQuality?.let { BitmovinAdTracker.toBaseQuality(it) } as? AudioQuality
        }
        receiver.adEventSink.audioQualityChanged(
            oldAudioQuality,
            newAudioQuality
        )
    }
}
