package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPCastWaitingForDeviceEvent

/**
 * The callback takes no arguments, though the listener is still typed to
 * MKPCastWaitingForDeviceEvent.
 */
interface OnMKCastWaitingForDeviceListener : MKEventListener<MKPCastWaitingForDeviceEvent> {

    /**
     * onCastWaitingForDevice will be triggered when you hit the cast button.
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onCastWaitingForDevice()
}
