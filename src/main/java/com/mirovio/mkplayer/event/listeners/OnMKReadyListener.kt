package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPReadyEvent

/**
 * Ready means able to play or buffer; it does not imply playback has started.
 */
interface OnMKReadyListener : MKEventListener<MKPReadyEvent> {

    /**
     * Event that can be used to perform customised action.
     * This is received once the player is ready either to play
     * or buffer
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onReady(event: MKPReadyEvent)
}
