package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPStallStartedEvent

/**
 * Stall start; playback then moves to buffering until OnMKStallEndedListener reports recovery.
 */
interface OnMKStallStartedListener : MKEventListener<MKPStallStartedEvent> {

    /**
     * onStallStarted will be triggered once a playback gets stalled, after that the playback state will
     * be changed to buffering state
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onStallStarted(event: MKPStallStartedEvent)
}
