/*
 * On pause, passes the milliseconds since lastUpdateTimeMillis to trackWatchedTime and then clears
 * isTrackingWatchTime.
 */
package com.ads.bitmovinbridge

import com.mirovio.mkplayer.event.data.MKPPausedEvent
import com.mirovio.mkplayer.event.listeners.OnMKPausedListener

class PausedListener(val timings: PlaybackTimings) : OnMKPausedListener {
    override fun onPaused(event: MKPPausedEvent) {
        timings.trackWatchedTime(System.currentTimeMillis() - timings.lastUpdateTimeMillis)
        timings.isTrackingWatchTime = false
    }
}
