/*
 * Copies the bitrate of a newly reported audio playback quality into the owner's sequenceEnd
 * whenever the player announces a change.
 */
package com.ads.bitmovinbridge

import com.mirovio.mkplayer.event.data.MKPAudioPlaybackQualityChangedEvent
import com.mirovio.mkplayer.event.listeners.OnMKAudioPlaybackQualityChangedListener

class AudioPlaybackQualityUpdater(
    val owner: PlaybackTimings
) : OnMKAudioPlaybackQualityChangedListener {

    override fun onAudioPlaybackQualityChanged(
        event: MKPAudioPlaybackQualityChangedEvent
    ) {
        // The double-bang throws NullPointerException when the event carries no new audio quality
        // or that quality has a null bitrate.
        owner.sequenceEnd = event.newAudioQuality?.bitrate!!
    }
}
