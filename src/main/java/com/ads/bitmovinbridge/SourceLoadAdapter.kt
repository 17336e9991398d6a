/*
 * Reports sourceLoad only while cdnCount is 0; every event then sets LOAD state, resets retryCount
 * to 4 and increments cdnCount.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.SourceEvent

internal class SourceLoadAdapter(
    private val tracker: BitmovinAdTracker
) : (SourceEvent) -> Unit {

    override fun invoke(event: SourceEvent) {
        if (tracker.cdnCount == 0) {
            tracker.adEventSink.sourceLoad()
        }

        tracker.playerState = PlayerState.LOAD
        tracker.retryCount = 4
        tracker.cdnCount++
    }
}
