/*
 * On play, seeks to the start offset only when no preroll ad is present and autoplay is configured
 * off.
 */
package com.ads.bitmovinbridge

import com.mirovio.mkplayer.MKPlayer
import com.mirovio.mkplayer.event.data.MKPPlayEvent
import com.mirovio.mkplayer.event.listeners.OnMKPlayListener

internal class AutoplaySeekListener(private val mkPlayer: MKPlayer) : OnMKPlayListener {
    override fun onPlay(eventMKP: MKPPlayEvent) {
        val player = mkPlayer.basePlayer
        // A null base player counts as no preroll. A null configuration is not equal to false, so
        // it skips the seek.
        val prerollEnabled = (player?.isPrerolladPresent() == true)
        if (!prerollEnabled && (mkPlayer.configuration?.autoplay == false)) {
            mkPlayer.seekToOffsetOnStart(true)
        }
    }
}
