/*
 * When a stall starts after loading is complete, adds the time since the last update to watched
 * time, marks playback stalled and increments the sequence count.
 */
package com.ads.bitmovinbridge

import com.mirovio.mkplayer.event.data.MKPStallStartedEvent
import com.mirovio.mkplayer.event.listeners.OnMKStallStartedListener

class StallStartedTimingListener(private val timing: PlaybackTimings) : OnMKStallStartedListener {
    override fun onStallStarted(event: MKPStallStartedEvent) {
        if (timing.loadComplete) {
            timing.trackWatchedTime(System.currentTimeMillis() - timing.lastUpdateTimeMillis)
            timing.isStalled = true
            timing.sequenceCount++
        }
    }
}
