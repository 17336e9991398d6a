package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPMutedEvent

/**
 * Mute listener; OnMKUnmutedListener reports the opposite transition.
 */
interface OnMKMutedListener : MKEventListener<MKPMutedEvent> {

    /**
     * onMuted will be triggered when you mute the audio playback
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onMuted(event: MKPMutedEvent)
}
