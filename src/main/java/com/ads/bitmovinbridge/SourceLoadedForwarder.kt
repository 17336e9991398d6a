/*
 * Passes every source event it receives, of any subtype, to the wrapper's source loaded handler.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.SourceEvent

class SourceLoadedForwarder(private val wrapper: BitmovinPlayerWrapper) : (SourceEvent) -> Unit {
    override fun invoke(sourceEvent: SourceEvent) {
        wrapper.onSourceLoaded(sourceEvent)
    }
}
