package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPRenderFirstFrameEvent

/**
 * This listener will be invoked when first frame of stream is ready
 */
interface OnMKRenderFirstFrameListener : MKEventListener<MKPRenderFirstFrameEvent> {

    /**
     * This is triggered when the first frame of stream gets loaded
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onRenderFirstFrame(event: MKPRenderFirstFrameEvent)
}
