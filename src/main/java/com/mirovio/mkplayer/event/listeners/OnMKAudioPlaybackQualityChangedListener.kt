package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPAudioPlaybackQualityChangedEvent

/**
 * Audio playback quality listener, bound to its own event type, distinct from the download quality
 * one.
 */
interface OnMKAudioPlaybackQualityChangedListener : MKEventListener<MKPAudioPlaybackQualityChangedEvent> {

    /**
     * onAudioPlaybackQualityChanged is fired when the audio playback quality of the stream changes
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onAudioPlaybackQualityChanged(event: MKPAudioPlaybackQualityChangedEvent)
}
