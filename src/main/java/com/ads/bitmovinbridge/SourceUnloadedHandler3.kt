/*
 * On each source event, passes the tracker to BitmovinAdTracker.handleSourceUnloaded; the event's
 * contents are ignored.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.SourceEvent

data class SourceUnloadedHandler3(private val receiver: BitmovinAdTracker) :
    (SourceEvent) -> Unit {
    override fun invoke(p1: SourceEvent) {
        BitmovinAdTracker.handleSourceUnloaded(receiver)
    }

}
