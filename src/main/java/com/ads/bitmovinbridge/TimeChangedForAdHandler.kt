/*
 * Hands every player time update straight to the tracker's onTimeChanged for ad handling.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

class TimeChangedForAdHandler(private val tracker: BitmovinAdTracker) :
    Function1<PlayerEvent.TimeChanged, Unit> {
    override fun invoke(event: PlayerEvent.TimeChanged) {
        tracker.onTimeChanged(event)
    }
}
