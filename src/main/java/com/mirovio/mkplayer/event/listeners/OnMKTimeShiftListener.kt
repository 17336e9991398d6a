package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPTimeShiftEvent

/**
 * Time shift start; OnMKTimeShiftedListener reports when it finishes.
 */
interface OnMKTimeShiftListener : MKEventListener<MKPTimeShiftEvent> {

    /**
     * onTimeShift will be triggered when a time shift operation starts
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onTimeShift(event: MKPTimeShiftEvent)
}
