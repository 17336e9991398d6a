package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPSourceLoadedEvent

/**
 * Load completion, following the onSourceLoad callback.
 */
interface OnMKSourceLoadedListener : MKEventListener<MKPSourceLoadedEvent> {

    /**
     * onSourceLoaded will be triggered on completion of load operation
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onSourceLoaded(event: MKPSourceLoadedEvent)
}
