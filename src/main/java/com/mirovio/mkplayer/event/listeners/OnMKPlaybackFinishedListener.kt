package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPlaybackFinishedEvent

/**
 * Follows the onPlaying callback once the whole source has played through; bound to
 * MKPlaybackFinishedEvent.
 */
interface OnMKPlaybackFinishedListener : MKEventListener<MKPlaybackFinishedEvent> {

    /**
     * Will be triggered once the entire source has been played without
     * issue. Once the playing event fired it will progress the source until it has played
     * to the point where it will be complete and then finished will be fired
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onPlaybackFinished(finishedEvent: MKPlaybackFinishedEvent)
}
