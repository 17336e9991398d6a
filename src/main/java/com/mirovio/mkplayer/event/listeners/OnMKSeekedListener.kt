package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPSeekedEvent

/**
 * Seek completion, the counterpart to OnMKSeekListener.
 */
interface OnMKSeekedListener : MKEventListener<MKPSeekedEvent> {

    /**
     * onSeeked will be triggered if seek done
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onSeeked(event: MKPSeekedEvent)
}
