package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The receiver is typed Any, but invoke casts it, so it must be a BitmovinAdTracker.
 */
class TimeChangedFunction(adTracker: Any) : (PlayerEvent.TimeChanged) -> Unit, FunctionReferenceImpl(1, adTracker, BitmovinAdTracker::class.java, "onTimeChanged", "onTimeChanged(Lcom/bitmovin/player/api/event/PlayerEvent\$TimeChanged;)V", 0) {
    override fun invoke(obj: PlayerEvent.TimeChanged) {
        (receiver as BitmovinAdTracker).adEventSink.timeChanged(obj.time)
    }
}
