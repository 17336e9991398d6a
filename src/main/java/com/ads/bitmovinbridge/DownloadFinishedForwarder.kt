/*
 * Turns each download finished event into a call to the tracker's static handler, passing along
 * the owning tracker.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.SourceEvent

data class DownloadFinishedForwarder(private val tracker: BitmovinAdTracker) : (SourceEvent.DownloadFinished) -> Unit {
    override fun invoke(sourceEvent: SourceEvent.DownloadFinished) {
        BitmovinAdTracker.handleDownloadFinished(tracker, sourceEvent)
    }
}
