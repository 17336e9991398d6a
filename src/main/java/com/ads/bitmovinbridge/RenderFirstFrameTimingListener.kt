/*
 * Ends tune timing once per tune: the shared tuneComplete flag in PlaybackTimings lets only the
 * first rendered frame record.
 */
package com.ads.bitmovinbridge

import com.mirovio.mkplayer.event.data.MKPRenderFirstFrameEvent
import com.mirovio.mkplayer.event.listeners.OnMKRenderFirstFrameListener

/**
 * Records the start-playback and total tune durations on the first rendered frame.
 */
class RenderFirstFrameTimingListener(private val timings: PlaybackTimings) : OnMKRenderFirstFrameListener {
    override fun onRenderFirstFrame(event: MKPRenderFirstFrameEvent) {
        // Later frames record nothing while tuneComplete stays true.
        if (timings.tuneComplete.not()) {
            timings.capturePerformanceTimings("startPlaybackDuration")
            timings.capturePerformanceTimings("totalTuneDuration")
            timings.tuneComplete = true
        }
    }

}
