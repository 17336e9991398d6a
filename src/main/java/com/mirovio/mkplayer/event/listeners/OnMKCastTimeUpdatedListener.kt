package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPCastTimeUpdatedEvent

/**
 * Periodic receiver-side time updates while casting; expect repeated calls, so keep the handler
 * light.
 */
interface OnMKCastTimeUpdatedListener : MKEventListener<MKPCastTimeUpdatedEvent> {

    /**
     * onCastTimeUpdated will be triggered periodically with relevant time data from chromecast
     * device. This event contains all relevant time info from receiver side
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onCastTimeUpdated(evt: MKPCastTimeUpdatedEvent)
}
