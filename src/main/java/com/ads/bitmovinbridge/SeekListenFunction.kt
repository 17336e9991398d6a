/*
 * Forwards a seek from the player to the ad event sink once the tracker's state is past READY. It
 * closes the current ad break first and passes the from and to times.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

internal class SeekListenFunction(private val tracker: BitmovinAdTracker) :
    ((PlayerEvent.Seek) -> Unit) {
    override fun invoke(it: PlayerEvent.Seek) {
        if (tracker.playerState > PlayerState.READY) {
            tracker.finishAdBreak()
            tracker.adEventSink.seek(it.from.time, it.to.time)
        }
    }

}
