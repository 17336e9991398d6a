package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Forwards only when the player state orders after READY; time-shifted events in READY or earlier
 * states are dropped.
 */
class TimeShiftedFunction(adTracker: BitmovinAdTracker) : (PlayerEvent.TimeShifted) -> Unit, FunctionReferenceImpl(1, adTracker, BitmovinAdTracker::class.java, "onTimeShiftedListener", "onTimeShiftedListener(Lcom/bitmovin/player/api/event/PlayerEvent\$TimeShifted;)V", 0) {
    override fun invoke(obj: PlayerEvent.TimeShifted) {
        if ((receiver as BitmovinAdTracker).playerState.compareTo(PlayerState2.READY) > 0) {
            (receiver as BitmovinAdTracker).adEventSink.timeShifted()
        }
    }
}
