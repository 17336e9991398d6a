package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPWarningEvent

/**
 * Warning listener; errors go through OnMKErrorListener instead.
 */
interface OnMKWarningListener : MKEventListener<MKPWarningEvent> {

    /**
     * onWarning will be triggered when the player reports a warning
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onWarning(event: MKPWarningEvent)
}
