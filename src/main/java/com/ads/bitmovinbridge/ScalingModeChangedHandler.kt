package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

/**
 * Hands the whole event to the tracker instead of the sink.
 */
internal data class ScalingModeChangedHandler(private val tracker: BitmovinAdTracker) : (PlayerEvent.ScalingModeChanged) -> Unit {
    override fun invoke(changed: PlayerEvent.ScalingModeChanged) {
        BitmovinAdTracker.handleScalingModeChanged(tracker, changed)
    }
}
