package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPTimeShiftedEvent

/**
 * onTimeShifted will be triggered when a time shift operation has finished
 */
interface OnMKTimeShiftedListener : MKEventListener<MKPTimeShiftedEvent> {

    /**
     * Completion counterpart to onTimeShift, receiving the finished time shift event.
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onTimeShifted(event: MKPTimeShiftedEvent)
}
