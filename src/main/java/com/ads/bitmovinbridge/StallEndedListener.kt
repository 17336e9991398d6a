package com.ads.bitmovinbridge

import com.mirovio.mkplayer.event.data.MKPStallEndedEvent
import com.mirovio.mkplayer.event.listeners.OnMKStallEndedListener

/**
 * When a stall ends after loading is complete, refreshes the last update time and clears the
 * stalled flag; before that, the event is ignored.
 */
class StallEndedListener(private val analytics: PlaybackTimings) : OnMKStallEndedListener {
    override fun onStallEnded(event: MKPStallEndedEvent) {
        if (analytics.loadComplete) {
            analytics.lastUpdateTimeMillis = System.currentTimeMillis()
            analytics.isStalled = false
        }
    }
}
