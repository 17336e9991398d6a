/*
 * Event pairing the previous and current audio playback quality, either of which may be null.
 */
package com.mirovio.mkplayer.event.data

import com.mirovio.mkplayer.config.quality.AudioQuality

class MKPAudioPlaybackQualityChangedEvent(
    val oldAudioQuality: AudioQuality?,
    val newAudioQuality: AudioQuality?
) : MKPlayerEvent<Any>()
