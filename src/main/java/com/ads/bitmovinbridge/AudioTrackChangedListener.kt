/*
 * On each track change, records the new audio track's language and label into the shared playback
 * timings.
 */
package com.ads.bitmovinbridge

import com.mirovio.mkplayer.event.data.MKPAudioTrackChangedEvent
import com.mirovio.mkplayer.event.listeners.OnMKAudioTrackChangedListener

class AudioTrackChangedListener(private val timings: PlaybackTimings) :
    OnMKAudioTrackChangedListener {
    override fun onAudioTrackChanged(event: MKPAudioTrackChangedEvent) {
        // A null track or field is stored as the string "null".
        this.timings.contentId = event.newAudioTrack?.language.toString()
        this.timings.streamType = event.newAudioTrack?.label.toString()
    }
}
