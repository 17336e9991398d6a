/*
 * Tells the tracker's ad event sink when the Bitmovin player starts waiting for a cast device.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

internal data class CastWaitingHandler(private val tracker: BitmovinAdTracker) : (PlayerEvent.CastWaitingForDevice) -> Unit {
    override fun invoke(event: PlayerEvent.CastWaitingForDevice) {
        tracker.adEventSink.castWaitingForDevice()
    }
}
