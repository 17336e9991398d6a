/*
 * Reports a completed time shift to the ad event sink only when playerState orders after READY,
 * and otherwise ignores the event.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

data class TimeShiftedFunction(private val receiver: BitmovinAdTracker) : (PlayerEvent.TimeShifted) -> Unit {
    override fun invoke(event: PlayerEvent.TimeShifted) {
        if (receiver.playerState.compareTo(PlayerState.READY) > 0) {
            receiver.adEventSink.timeShifted()
        }
    }
}
