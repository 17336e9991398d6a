/*
 * Turns a player audio-track change into the base AudioTrack type and forwards the old and new
 * tracks to the tracker's ad event sink.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.SourceEvent
import com.mirovio.mkplayer.config.track.AudioTrack

internal class AudioTrackChangedHandler(
    private val receiver: BitmovinAdTracker
) : (SourceEvent.AudioTrackChanged) -> Unit {

    override fun invoke(changed: SourceEvent.AudioTrackChanged) {
        // The safe cast gives null when conversion does not produce an AudioTrack.
        val newAudioTrack: AudioTrack? = BitmovinAdTracker.toBaseTrack(changed.newAudioTrack) as? AudioTrack
        var oldAudioTrack: AudioTrack? = null
        // With no previous track, oldAudioTrack stays null and the sink receives null as the old
        // value.
        if (changed.oldAudioTrack != null) {
            oldAudioTrack = changed.oldAudioTrack?.let { BitmovinAdTracker.toBaseTrack(it) } as? AudioTrack
        }
        receiver.adEventSink.audioTrackChanged(
            oldAudioTrack,
            newAudioTrack
        )
    }
}
