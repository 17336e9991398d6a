/*
 * On a source unload, marks loading as incomplete in the shared playback timings and records a
 * sourceUnloadDuration timing.
 */
package com.ads.bitmovinbridge

import com.mirovio.mkplayer.event.data.MKPSourceUnloadEvent
import com.mirovio.mkplayer.event.listeners.OnMKSourceUnloadedListener

class SourceUnloadedListener(private val analytics: PlaybackTimings) : OnMKSourceUnloadedListener {
    override fun onSourceUnloaded(event: MKPSourceUnloadEvent) {
        // After this, StallEndedListener ignores stall ends until loadComplete is set again.
        analytics.loadComplete = false
        analytics.capturePerformanceTimings("sourceUnloadDuration")
    }
}
