/*
 * Reports each CastStopped player event to the tracker's ad event sink as castStopped, with no
 * data.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

internal class CastStopListenFunction(private val tracker: BitmovinAdTracker) :
    ((PlayerEvent.CastStopped) -> Unit) {
    override fun invoke(it: PlayerEvent.CastStopped) {
        tracker.adEventSink.castStopped()
    }

}
