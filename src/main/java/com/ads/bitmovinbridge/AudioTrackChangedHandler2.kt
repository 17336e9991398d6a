/*
 * Forwards audio-track changes from the Bitmovin source to the tracker's ad event sink, after
 * converting both tracks to the base track type.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.SourceEvent
import com.mirovio.mkplayer.config.track.AudioTrack

data class AudioTrackChangedHandler2(private val tracker: BitmovinAdTracker) :
    (SourceEvent.AudioTrackChanged) -> Unit {
    override fun invoke(event: SourceEvent.AudioTrackChanged) {
        val newTrack = BitmovinAdTracker.toBaseTrack(event.newAudioTrack)
        // A converted track that is not an AudioTrack reaches the sink as null, and so does a
        // missing old track.
        val newAudioTrack = if (newTrack is AudioTrack) newTrack else null
        val oldTrack = event.oldAudioTrack?.let { BitmovinAdTracker.toBaseTrack(it) }
        val oldAudioTrack = if (oldTrack is AudioTrack) oldTrack else null
        tracker.adEventSink?.audioTrackChanged(oldAudioTrack, newAudioTrack)
    }
}
