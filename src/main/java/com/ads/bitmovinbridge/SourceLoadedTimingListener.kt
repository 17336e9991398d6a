package com.ads.bitmovinbridge

import com.mirovio.mkplayer.event.data.MKPSourceLoadedEvent
import com.mirovio.mkplayer.event.listeners.OnMKSourceLoadedListener

/**
 * Starts the playback and pre-buffer timers and records the init and blank screen durations.
 */
class SourceLoadedTimingListener(private val timings: PlaybackTimings) : OnMKSourceLoadedListener {
    override fun onSourceLoaded(event: MKPSourceLoadedEvent) {
        // Both timers start at source load. preBufferDuration ends when the player is ready, and
        // startPlaybackDuration on the first rendered frame.
        timings.startTimes["startPlaybackDuration"] = System.currentTimeMillis()
        timings.startTimes["preBufferDuration"] = System.currentTimeMillis()
        // Recorded here, so these intervals end at source load.
        timings.capturePerformanceTimings("initPlayerDuration")
        timings.capturePerformanceTimings("blankScreenDuration")
    }

}
