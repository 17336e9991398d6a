/*
 * On each audio quality change, rebuilds the player analytics track list from the player's
 * available audio qualities and keeps only bitrates above 1. Nothing happens when the player has
 * no analytics object.
 */
package com.ads.bitmovinbridge

import com.mirovio.mkplayer.MKPlayer
import com.mirovio.mkplayer.event.data.MKPAudioPlaybackQualityChangedEvent
import com.mirovio.mkplayer.event.listeners.OnMKAudioPlaybackQualityChangedListener

class AudioQualityListener(val player: MKPlayer) : OnMKAudioPlaybackQualityChangedListener {
    override fun onAudioPlaybackQualityChanged(event: MKPAudioPlaybackQualityChangedEvent) {
        val analytics = player.mPlayerAnalytics
        if (analytics != null) {
            val rep =  player.getAvailableAudioQualities()
            // The list is cleared before the null check, so a null quality list leaves it empty.
            analytics.trackList?.clear()
            if (rep != null) {
                for (audioQualityChanged in rep) {
                        val value = audioQualityChanged.bitrate!!
                        if(value > 1)
                        {
                            analytics.trackList?.add(value)
                        }

                }
            }
        }
    }
}
