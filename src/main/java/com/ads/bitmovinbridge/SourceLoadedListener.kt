/*
 * On any source event, notifies the ad sink of the load and sets the tracker's playerState to
 * LOADED.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.SourceEvent

internal class SourceLoadedListener(private val receiver: BitmovinAdTracker) : Function1<SourceEvent, Unit> {
    override fun invoke(it: SourceEvent) {
        receiver.adEventSink.sourceLoaded()
        receiver.playerState = PlayerState.LOADED

    }
}
