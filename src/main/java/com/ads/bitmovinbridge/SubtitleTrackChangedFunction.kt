package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.SourceEvent
import com.mirovio.mkplayer.config.track.Subtitles
import kotlin.jvm.internal.FunctionReferenceImpl

class SubtitleTrackChangedFunction(adTracker: Any) : (SourceEvent.SubtitleTrackChanged) -> Unit, FunctionReferenceImpl(1, adTracker, BitmovinAdTracker::class.java, "onMKSubtitleTrackChangedListener", "onMKSubtitleTrackChangedListener(Lcom/bitmovin/player/api/event/SourceEvent\$SubtitleTrackChanged;)V", 0) {
    override fun invoke(obj: SourceEvent.SubtitleTrackChanged) {
        val adTracker = receiver as BitmovinAdTracker
        // Safe cast: a converted track that is not Subtitles becomes null instead of throwing.
        val newSubtitles = adTracker.toBaseTrack(obj.newSubtitleTrack) as? Subtitles
        var oldSubtitles: Subtitles? = null
        val oldTrack = obj.oldSubtitleTrack
        // The old track may be null. oldSubtitles then stays null and is passed on as null.
        if (oldTrack != null) {
            oldSubtitles = adTracker.toBaseTrack(oldTrack) as? Subtitles
        }
        adTracker.adEventSink.subtitleTrackChanged(oldSubtitles, newSubtitles)
    }
}
