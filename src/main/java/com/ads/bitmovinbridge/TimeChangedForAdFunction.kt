package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent
import kotlin.jvm.internal.FunctionReferenceImpl

class TimeChangedForAdFunction(adTracker: Any) : (PlayerEvent.TimeChanged) -> Unit, FunctionReferenceImpl(1, adTracker, BitmovinAdTracker::class.java, "onTimeChangedForAd", "onTimeChangedForAd(Lcom/bitmovin/player/api/event/PlayerEvent\$TimeChanged;)V", 0) {
    /**
     * Passes the whole event to onTimeChangedForAd, while TimeChangedFunction sends only the time
     * to the sink.
     */
    override fun invoke(obj: PlayerEvent.TimeChanged) {
        (receiver as BitmovinAdTracker).onTimeChangedForAd(obj)
    }
}
