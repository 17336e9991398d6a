package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPStallEndedEvent

/**
 * Recovery from a stall, paired with OnMKStallStartedListener.
 */
interface OnMKStallEndedListener : MKEventListener<MKPStallEndedEvent> {

    /**
     * onStallEnded will be called if the playback is recovered from the stalled state
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onStallEnded(event: MKPStallEndedEvent)
}
