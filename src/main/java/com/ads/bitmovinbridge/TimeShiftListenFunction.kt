/*
 * Forwards a live time shift to the ad event sink once the tracker's state is past READY. It ends
 * the current ad break first and passes the position and target.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

internal data class TimeShiftListenFunction(private val tracker: BitmovinAdTracker) :
    ((PlayerEvent.TimeShift) -> Unit) {
    override fun invoke(it: PlayerEvent.TimeShift) {
        if (tracker.playerState > PlayerState.READY) {
            tracker.finishAdBreak()
            tracker.adEventSink.timeShift(it.position, it.target)
        }
    }

}
