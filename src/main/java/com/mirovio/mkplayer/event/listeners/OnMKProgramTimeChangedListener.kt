package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPProgramTimeChangedEvent

/**
 * This callback will be triggered when program time
 * (ie, a timeline that reflects the current program being watched) changed during
 * playback progression.
 */
interface OnMKProgramTimeChangedListener : MKEventListener<MKPProgramTimeChangedEvent> {

    /**
     * Called when program time changes
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onProgramTimeChanged(event: MKPProgramTimeChangedEvent)
}
