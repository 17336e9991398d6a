package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPVideoDownloadQualityChangedEvent

/**
 * Video download quality listener, bound to its own event type, separate from playback quality.
 */
interface OnMKVideoDownloadQualityChangedListener :
    MKEventListener<MKPVideoDownloadQualityChangedEvent> {

    /**
     * onVideoDownloadQualityChanged is fired when the video component of download quality of the stream changes
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onVideoDownloadQualityChanged(event: MKPVideoDownloadQualityChangedEvent)
}
