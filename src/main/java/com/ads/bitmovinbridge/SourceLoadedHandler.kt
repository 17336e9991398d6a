/*
 * Notifies the ad event sink that the source loaded and sets the tracker's player state to LOADED.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.SourceEvent

data class SourceLoadedHandler(private val receiver: BitmovinAdTracker) :
    (SourceEvent) -> Unit {
    override fun invoke(event: SourceEvent) {
        receiver.adEventSink.sourceLoaded()
        receiver.playerState = PlayerState.LOADED
    }

}
