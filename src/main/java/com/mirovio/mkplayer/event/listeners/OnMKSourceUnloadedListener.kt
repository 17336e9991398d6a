package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPSourceUnloadEvent

/**
 * Follows an unload call; note its event type is MKPSourceUnloadEvent.
 */
interface OnMKSourceUnloadedListener : MKEventListener<MKPSourceUnloadEvent> {

    /**
     * onSourceUnloaded will be called following the unLoad source call.
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onSourceUnloaded(event: MKPSourceUnloadEvent)
}
