/*
 * Marks playback as started on a PlaybackTimings object when the player reports playing. It sets
 * the load as complete, stamps the update time and turns on watch-time tracking.
 */
package com.ads.bitmovinbridge

import com.mirovio.mkplayer.event.data.MKPPlayingEvent
import com.mirovio.mkplayer.event.listeners.OnMKPlayingListener

class PlayingEventListener constructor(private val player: PlaybackTimings) :
    OnMKPlayingListener {
    override fun onPlaying(event: MKPPlayingEvent) {
        player.loadComplete = true
        // This is wall-clock epoch milliseconds, so it moves if the device clock changes.
        player.lastUpdateTimeMillis = System.currentTimeMillis()
        player.isTrackingWatchTime = true
    }
}
