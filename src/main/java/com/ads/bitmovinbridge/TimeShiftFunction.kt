package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent
import kotlin.jvm.internal.FunctionReferenceImpl

class TimeShiftFunction(adTracker: BitmovinAdTracker) : (PlayerEvent.TimeShift) -> Unit, FunctionReferenceImpl(1, adTracker, BitmovinAdTracker::class.java, "onTimeShiftListener", "onTimeShiftListener(Lcom/bitmovin/player/api/event/PlayerEvent\$TimeShift;)V", 0) {
    override fun invoke(event: PlayerEvent.TimeShift) {
        // Only after READY. The current ad break is finished first, then the sink gets the shift's
        // position and target.
        if ((receiver as BitmovinAdTracker).playerState.compareTo(PlayerState2.READY) > 0) {
            (receiver as BitmovinAdTracker).finishAdBreak()
            (receiver as BitmovinAdTracker).adEventSink.timeShift(event.position, event.target)
        }
    }
}
