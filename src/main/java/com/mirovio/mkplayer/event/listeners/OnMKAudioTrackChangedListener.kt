package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPAudioTrackChangedEvent

/**
 * This listener will be invoked when audio track changed in playback
 */
interface OnMKAudioTrackChangedListener : MKEventListener<MKPAudioTrackChangedEvent> {

    /**
     * Is invoked once an audio language is changed in a running playback.
     * Ex: Changing language during live viewing.
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onAudioTrackChanged(event: MKPAudioTrackChangedEvent)
}
