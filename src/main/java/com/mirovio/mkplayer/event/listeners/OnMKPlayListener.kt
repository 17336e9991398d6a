package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPPlayEvent

/**
 * Marks the paused-to-playing transition; the actual start of playing is reported separately by
 * OnMKPlayingListener.
 */
interface OnMKPlayListener : MKEventListener<MKPPlayEvent> {

    /**
     * Will be triggered once the continuation of the state of the playback
     * from a paused state to a playing state. Once the playback is buffered to  a point where
     * it is allowed to play, it will hit on playing event.
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onPlay(eventMKP: MKPPlayEvent)
}
