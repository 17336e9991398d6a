/*
 * Audio quality change event holding the old and new quality, both nullable.
 */
package com.mirovio.mkplayer.event.data

import com.mirovio.mkplayer.config.quality.AudioQuality

class MKPAudioQualityChangedEvent(
    val oldAudioQuality: AudioQuality?,
    val newAudioQuality: AudioQuality?
) : MKPlayerEvent<Any>()
