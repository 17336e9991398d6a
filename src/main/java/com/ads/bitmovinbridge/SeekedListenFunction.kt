/*
 * Reports a finished seek to the ad event sink, but only when the tracker's player state is past
 * READY.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

internal class SeekedListenFunction(private val tracker: BitmovinAdTracker) :
    ((PlayerEvent.Seeked) -> Unit) {
    override fun invoke(it: PlayerEvent.Seeked) {
        if (tracker.playerState > PlayerState.READY) {
            tracker.adEventSink.seeked()
        }
    }

}
