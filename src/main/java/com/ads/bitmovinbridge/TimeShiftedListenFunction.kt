/*
 * Reports a completed time shift to the ad event sink, but only while the tracker's player state
 * is past READY.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

internal data class TimeShiftedListenFunction(private val tracker: BitmovinAdTracker) :
    ((PlayerEvent.TimeShifted) -> Unit) {
    override fun invoke(it: PlayerEvent.TimeShifted) {
        if (tracker.playerState > PlayerState.READY) {
            tracker.adEventSink.timeShifted()
        }
    }

}
