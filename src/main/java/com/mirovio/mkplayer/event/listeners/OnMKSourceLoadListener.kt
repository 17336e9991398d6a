package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPSourceLoadEvent

/**
 * Fires when loading starts; OnMKSourceLoadedListener reports when it completes.
 */
interface OnMKSourceLoadListener : MKEventListener<MKPSourceLoadEvent> {

    /**
     * This will be called when the player initiate the Load
     * operation of a source.
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onSourceLoad(event: MKPSourceLoadEvent)
}
