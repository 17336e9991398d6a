package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPCastStartEvent

/**
 * First cast callback in the sequence; onCastStarted follows once a device connects.
 */
interface OnMKCastStartListener : MKEventListener<MKPCastStartEvent> {

    /**
     * onCastStart will be triggered when the user clicks on the cast button.
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onCastStart(evt: MKPCastStartEvent)
}
