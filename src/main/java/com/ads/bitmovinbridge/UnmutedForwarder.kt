/*
 * Forwards each Bitmovin unmute event to the tracker's ad event sink, without any of its fields.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

internal data class UnmutedForwarder(private val tracker: BitmovinAdTracker) : (PlayerEvent.Unmuted) -> Unit {
    override fun invoke(value: PlayerEvent.Unmuted) {
        tracker.adEventSink.unMuted()
    }
}
