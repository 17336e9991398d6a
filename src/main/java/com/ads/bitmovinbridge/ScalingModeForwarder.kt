/*
 * Hands each ScalingModeChanged event, with its tracker, to the handleScalingModeChanged function
 * on BitmovinAdTracker's companion.
 */
package com.ads.bitmovinbridge

class ScalingModeForwarder(private val tracker: BitmovinAdTracker) : (com.bitmovin.player.api.event.PlayerEvent.ScalingModeChanged) -> Unit {
    override fun invoke(event: com.bitmovin.player.api.event.PlayerEvent.ScalingModeChanged) {
        BitmovinAdTracker.handleScalingModeChanged(tracker, event)
    }

}
