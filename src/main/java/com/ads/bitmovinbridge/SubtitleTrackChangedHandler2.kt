/*
 * Forwards subtitle-track changes from the Bitmovin source to the tracker's ad event sink, after
 * converting both tracks to the base track type.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.SourceEvent
import com.mirovio.mkplayer.config.track.Subtitles

class SubtitleTrackChangedHandler2(private val tracker: BitmovinAdTracker) :
    (SourceEvent.SubtitleTrackChanged) -> Unit {
    override fun invoke(event: SourceEvent.SubtitleTrackChanged) {
        val newTrack = BitmovinAdTracker.toBaseTrack(event.newSubtitleTrack)
        // A converted track that is not Subtitles reaches the sink as null, and so does a missing
        // old track.
        val newSubtitles = if (newTrack is Subtitles) newTrack else null
        val oldTrack = event.oldSubtitleTrack?.let { BitmovinAdTracker.toBaseTrack(it) }
        val oldSubtitles = if (oldTrack is Subtitles) oldTrack else null
        tracker.adEventSink?.subtitleTrackChanged(oldSubtitles, newSubtitles)
    }
}
