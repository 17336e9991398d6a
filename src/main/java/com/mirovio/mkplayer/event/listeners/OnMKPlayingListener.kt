package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPPlayingEvent

/**
 * Fires after onPlay once buffering allows playback to start.
 */
interface OnMKPlayingListener : MKEventListener<MKPPlayingEvent> {

    /**
     * onPlaying will be triggered once the playback has been buffered to the point it is
     * allowed to play, it will call back on playing event
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onPlaying(event: MKPPlayingEvent)
}
