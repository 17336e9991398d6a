package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPUnmutedEvent

/**
 * Unmute listener, the counterpart to OnMKMutedListener.
 */
interface OnMKUnmutedListener : MKEventListener<MKPUnmutedEvent> {

    /**
     * onUnmute will be triggered when the audio start playing.
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onUnmute(event: MKPUnmutedEvent)
}
