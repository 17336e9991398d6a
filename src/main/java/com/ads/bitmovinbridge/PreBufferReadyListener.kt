package com.ads.bitmovinbridge

import com.mirovio.mkplayer.event.data.MKPReadyEvent
import com.mirovio.mkplayer.event.listeners.OnMKReadyListener

/**
 * Records the pre-buffer duration when the player becomes ready.
 */
class PreBufferReadyListener(private val timings: PlaybackTimings) : OnMKReadyListener {
    /**
     * Pairs with the preBufferDuration start time set in SourceLoadedTimingListener.onSourceLoaded.
     */
    override fun onReady(event: MKPReadyEvent) {
        timings.capturePerformanceTimings("preBufferDuration")
    }
}
