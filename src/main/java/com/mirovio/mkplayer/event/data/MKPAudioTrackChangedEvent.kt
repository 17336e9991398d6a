/*
 * Event pairing the previous and current audio track; either may be null.
 */
package com.mirovio.mkplayer.event.data

import com.mirovio.mkplayer.config.track.AudioTrack

class MKPAudioTrackChangedEvent(
    val oldAudioTrack: AudioTrack?,
    val newAudioTrack: AudioTrack?
) : MKPlayerEvent<Any>()
