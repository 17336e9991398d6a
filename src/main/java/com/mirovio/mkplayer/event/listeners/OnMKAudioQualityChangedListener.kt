package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPAudioQualityChangedEvent

/**
 * Plain audio quality listener, registered separately from the download and playback quality
 * listeners.
 */
interface OnMKAudioQualityChangedListener : MKEventListener<MKPAudioQualityChangedEvent> {

    /**
     * onAudioQualityChanged is fired when the audio component of playback quality of the stream changes
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onAudioQualityChanged(event: MKPAudioQualityChangedEvent)
}
