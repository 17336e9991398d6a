/*
 * Forwards each source event it receives to the player wrapper's onSourceLoaded method.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.SourceEvent

class SourceLoadedListenerRef(private val receiver: BitmovinPlayerWrapper) :
    ((SourceEvent) -> Unit) {

    override fun invoke(p1: SourceEvent) {
        receiver.onSourceLoaded(p1)
    }
}
