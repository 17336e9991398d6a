package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPTimeChangedEvent

/**
 * Receives the time as a raw Double rather than the MKPTimeChangedEvent object.
 */
interface OnMKTimeChangeListener : MKEventListener<MKPTimeChangedEvent> {

    /**
     * Triggered to report the player time
     * @param time - current time of the player
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onTimeChanged(time: Double)
}
