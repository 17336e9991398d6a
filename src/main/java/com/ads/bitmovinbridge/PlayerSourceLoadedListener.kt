/*
 * When a source finishes loading, marks the player as having a source. If analytics exists, it
 * also stores the current segment duration there.
 */
package com.ads.bitmovinbridge

import com.mirovio.mkplayer.MKPlayer
import com.mirovio.mkplayer.event.data.MKPSourceLoadedEvent
import com.mirovio.mkplayer.event.listeners.OnMKSourceLoadedListener

class PlayerSourceLoadedListener(private val player: MKPlayer) : OnMKSourceLoadedListener {
    override fun onSourceLoaded(mkpSourceLoadedEvent: MKPSourceLoadedEvent) {
        // The loaded flag is set whether or not analytics is present.
        player.isSourceLoaded = true
        player.mPlayerAnalytics?.let {
            // A missing basePlayer leaves the segment duration empty.
            it.segmentDuration = player.basePlayer?.getSegmentDuration().orEmpty()
        }
    }
}
