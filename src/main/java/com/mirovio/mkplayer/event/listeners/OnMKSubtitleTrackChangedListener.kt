package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPSubtitleTrackChangedEvent

/**
 * This listener will be invoked when subtitle track changed in playback
 */
interface OnMKSubtitleTrackChangedListener : MKEventListener<MKPSubtitleTrackChangedEvent> {

    /**
     * Is invoked once a subtitle language is changed in a running playback.
     * Ex: Changing subtitle language during live viewing
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onSubtitleTrackChanged(event: MKPSubtitleTrackChangedEvent)
}
