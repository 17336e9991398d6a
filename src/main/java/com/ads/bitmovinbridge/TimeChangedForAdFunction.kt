/*
 * Forwards each whole time-changed event to the tracker's onTimeChanged, after casting the untyped
 * receiver to BitmovinAdTracker.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

data class TimeChangedForAdFunction(private val receiver: Any) : (PlayerEvent.TimeChanged) -> Unit {
    override fun invoke(event: PlayerEvent.TimeChanged) {
        (receiver as BitmovinAdTracker).onTimeChanged(event)
    }
}
