package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPErrorEvent

/**
 * Playback error listener; offline errors use OnMKOfflineErrorListener, which shares
 * MKPErrorEvent.
 */
interface OnMKErrorListener : MKEventListener<MKPErrorEvent> {

    /**
     * onError will be triggered when a playback error occurs.
     * Example: Playback failure is an onError Event.
     * Calling pause, play are not
     * onError Events.
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onError(event: MKPErrorEvent)
}
