/*
 * Reports an audio download quality change; the old or new value may be null.
 */
package com.mirovio.mkplayer.event.data

import com.mirovio.mkplayer.config.quality.AudioQuality

class MKPAudioDownloadQualityChangedEvent(
    val oldAudioQuality: AudioQuality?,
    val newAudioQuality: AudioQuality?
) : MKPlayerEvent<Any>()
