package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPErrorEvent

/**
 * Shares MKPErrorEvent with OnMKErrorListener but also receives the affected content id.
 */
interface OnMKOfflineErrorListener : MKEventListener<MKPErrorEvent> {

    /**
     * onOfflineError will be triggered when a offline error has occurred for content id
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onOfflineError(contentId: String, event: MKPErrorEvent)
}
