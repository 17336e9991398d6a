package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPCastStartedEvent

/**
 * Device-dependent work belongs here, not in onCastStart, which fires before any connection.
 */
interface OnMKCastStartedListener : MKEventListener<MKPCastStartedEvent> {

    /**
     * onCastStarted will be triggered after onCastStart and after a connection to a cast device is
     * established.
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onCastStarted(evt: MKPCastStartedEvent)
}
