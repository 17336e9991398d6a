package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPCastAvailableEvent

/**
 * Listener for cast route availability, bound to MKPCastAvailableEvent.
 */
interface OnMKCastAvailableListener : MKEventListener<MKPCastAvailableEvent> {
    /**
     * To get if on media's routes are available or not
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onCastAvailable(evt: MKPCastAvailableEvent)
}
