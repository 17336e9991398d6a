/*
 * Clears the player's loaded and ready flags when its source unloads, and re-arms the preroll
 * first-time flag for the next load.
 */
package com.ads.bitmovinbridge

import com.mirovio.mkplayer.MKPlayer
import com.mirovio.mkplayer.event.data.MKPSourceUnloadEvent
import com.mirovio.mkplayer.event.listeners.OnMKSourceUnloadedListener

class PlayerSourceUnloadedListener(private val player: MKPlayer) : OnMKSourceUnloadedListener {
    override fun onSourceUnloaded(mkpSourceUnloadEvent: MKPSourceUnloadEvent) {
        player.isSourceLoaded = false
        player.isReady = false
        // Setting this to true lets a later load treat its preroll as playing for the first time
        // again.
        player.isPrerollPlayingFirstTime = true

    }
}
