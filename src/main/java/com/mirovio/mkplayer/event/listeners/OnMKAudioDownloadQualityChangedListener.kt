package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPAudioDownloadQualityChangedEvent

/**
 * Listener for audio download quality changes; the type argument limits it to
 * MKPAudioDownloadQualityChangedEvent.
 */
interface OnMKAudioDownloadQualityChangedListener : MKEventListener<MKPAudioDownloadQualityChangedEvent> {

    /**
     * onAudioDownloadQualityChanged is fired when the audio download quality of the stream changes
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onAudioDownloadQualityChanged(event: MKPAudioDownloadQualityChangedEvent)
}
