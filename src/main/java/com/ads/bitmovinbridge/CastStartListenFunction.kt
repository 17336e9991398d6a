/*
 * Passes the player's CastStart event on to the tracker's ad event sink as a castStart call with
 * no data.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

internal class CastStartListenFunction(private val tracker: BitmovinAdTracker) :
    ((PlayerEvent.CastStart) -> Unit) {
    override fun invoke(it: PlayerEvent.CastStart) {
        tracker.adEventSink.castStart()
    }

}
