package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPSeekEvent

/**
 * Seek start; completion is reported separately through OnMKSeekedListener.
 */
interface OnMKSeekListener : MKEventListener<MKPSeekEvent> {

    /**
     * onSeek event  will be triggered when a seek operation happens, this will be called
     * when actual timeline gets changed
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onSeek(event: MKPSeekEvent)
}
