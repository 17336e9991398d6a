/*
 * Reports every Bitmovin unmute to the tracker's ad event sink, without passing any event data.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

internal class UnmutedHandler(private val tracker: BitmovinAdTracker) : (PlayerEvent.Unmuted) -> Unit {
    override fun invoke(event: PlayerEvent.Unmuted) {
        tracker.adEventSink.unMuted()
    }
}
