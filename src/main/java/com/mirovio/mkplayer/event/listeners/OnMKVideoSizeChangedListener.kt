package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPVideoSizeChangedEvent

/**
 * Reports width and height changes of the stream, separate from the quality change listeners.
 */
interface OnMKVideoSizeChangedListener : MKEventListener<MKPVideoSizeChangedEvent> {

    /**
     * onVideoSizeChanged is fired when the video size (width and height) of the stream changes
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onVideoSizeChanged(event: MKPVideoSizeChangedEvent)
}
