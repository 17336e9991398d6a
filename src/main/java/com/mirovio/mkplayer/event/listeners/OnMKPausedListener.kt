package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPPausedEvent

/**
 * Pause listener; resuming from pause is reported through OnMKPlayListener.
 */
interface OnMKPausedListener : MKEventListener<MKPPausedEvent> {

    /**
     * onPaused event will be triggered when you pause the playback
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onPaused(event: MKPPausedEvent)
}
