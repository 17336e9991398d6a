package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPVideoQualityChangedEvent

/**
 * Plain video quality listener, registered separately from the download and playback quality
 * listeners.
 */
interface OnMKVideoQualityChangedListener : MKEventListener<MKPVideoQualityChangedEvent> {

    /**
     *  onVideoQualityChanged is fired when the video component of playback quality of the stream changes
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onVideoQualityChanged(event: MKPVideoQualityChangedEvent)
}
