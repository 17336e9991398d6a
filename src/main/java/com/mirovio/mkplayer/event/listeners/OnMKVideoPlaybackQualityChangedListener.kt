package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPVideoPlaybackQualityChangedEvent

/**
 * Video playback quality listener; download quality changes arrive through a different listener
 * and event type.
 */
interface OnMKVideoPlaybackQualityChangedListener : MKEventListener<MKPVideoPlaybackQualityChangedEvent> {

    /**
     * onVideoPlaybackQualityChanged is fired when the video component of playback quality of the stream changes
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onVideoPlaybackQualityChanged(event: MKPVideoPlaybackQualityChangedEvent)
}
