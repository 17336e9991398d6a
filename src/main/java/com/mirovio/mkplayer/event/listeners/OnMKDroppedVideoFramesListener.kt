package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPDroppedVideoFramesEvent

/**
 * Listener for dropped video frames, bound to MKPDroppedVideoFramesEvent.
 */
interface OnMKDroppedVideoFramesListener : MKEventListener<MKPDroppedVideoFramesEvent> {

    /**
     * onDroppedVideoFrames is called when video frames are dropped
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onDroppedVideoFrames(event: MKPDroppedVideoFramesEvent)
}
