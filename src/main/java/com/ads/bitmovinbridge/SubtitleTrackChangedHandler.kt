/*
 * Sets the caption language from the newly selected subtitle track. It is empty for no track or
 * the id 'off', the label when the label mentions captions, and otherwise the track id.
 */
package com.ads.bitmovinbridge

import com.mirovio.mkplayer.event.data.MKPSubtitleTrackChangedEvent
import com.mirovio.mkplayer.event.listeners.OnMKSubtitleTrackChangedListener
import java.util.Locale

class SubtitleTrackChangedHandler(private val timings: PlaybackTimings) :
    OnMKSubtitleTrackChangedListener {
    override fun onSubtitleTrackChanged(event: MKPSubtitleTrackChangedEvent) {
        val label: String
        val id = if (event.newSubtitleTrack != null) {
            // String templates turn a null label or id into the text 'null', so such a track is
            // not treated as empty.
            label = "${event.newSubtitleTrack.label}"
            "${event.newSubtitleTrack.id}"
        } else {
            label = ""
            ""
        }

        if ((label.isEmpty() && id.isEmpty()) || (id == "off")) {
            timings.captionLanguage = ""
        }
        else if(label.lowercase(Locale.ROOT).contains("captions")) {
            timings.captionLanguage = label
        } else {
            timings.captionLanguage = id
        }
    }
}
