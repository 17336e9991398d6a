/*
 * Acts on a time-shift event only when playerState orders after READY. It first finishes the
 * current ad break and then reports the shift's position and target.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

data class TimeShiftFunction(private val receiver: BitmovinAdTracker) : (PlayerEvent.TimeShift) -> Unit {
    override fun invoke(event: PlayerEvent.TimeShift) {
        if (receiver.playerState.compareTo(PlayerState.READY) > 0) {
            receiver.finishAdBreak()
            receiver.adEventSink.timeShift(event.position, event.target)
        }
    }
}
