package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPScalingModeChangedEvent

/**
 * Listener for scaling mode changes, bound to MKPScalingModeChangedEvent.
 */
interface OnMKScalingModeChangedListener : MKEventListener<MKPScalingModeChangedEvent> {

    /**
     * This listener will be invoked when scaling mode changed
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onScalingModeChanged(event: MKPScalingModeChangedEvent)
}
