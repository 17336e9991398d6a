package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPDestroyEvent

/**
 * Fires after destruction, so do not call back into the player here.
 */
interface OnMKDestroyListener : MKEventListener<MKPDestroyEvent> {

    /**
     * This will be called once the player is destroyed
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onDestroy(event: MKPDestroyEvent)
}
