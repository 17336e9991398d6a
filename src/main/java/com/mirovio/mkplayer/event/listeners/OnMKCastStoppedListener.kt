package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPCastStoppedEvent

/**
 * Counterpart to the cast start listeners, bound to MKPCastStoppedEvent.
 */
interface OnMKCastStoppedListener : MKEventListener<MKPCastStoppedEvent> {

    /**
     * onCastStopped will be triggered after user disconnected cast session
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onCastStopped(event: MKPCastStoppedEvent)
}
