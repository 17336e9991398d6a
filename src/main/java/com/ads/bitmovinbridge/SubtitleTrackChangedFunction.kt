/*
 * Converts the new and old subtitle tracks of each change event through toBaseTrack and passes
 * both to the ad event sink, each as Subtitles or null.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.SourceEvent
import com.mirovio.mkplayer.config.track.Subtitles

data class SubtitleTrackChangedFunction(private val receiver: Any) : (SourceEvent.SubtitleTrackChanged) -> Unit {
    override fun invoke(event: SourceEvent.SubtitleTrackChanged) {
        val receiver = receiver as BitmovinAdTracker
        // as? gives null instead of throwing when the converted track is not a Subtitles, and a
        // null old track also leaves oldSubtitles null.
        val newSubtitles = BitmovinAdTracker.toBaseTrack(event.newSubtitleTrack) as? Subtitles
        var oldSubtitles: Subtitles? = null
        val oldTrack = event.oldSubtitleTrack
        if (oldTrack != null) {
            oldSubtitles = BitmovinAdTracker.toBaseTrack(oldTrack) as? Subtitles
        }
        receiver.adEventSink.subtitleTrackChanged(oldSubtitles, newSubtitles)
    }
}
