package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Refreshes the live time offset on every time change. The name and signature strings must match
 * the wrapper's listener.
 */
class TimeChangedReference(o: Any) :
    FunctionReferenceImpl(
        1,
        o,
        BitmovinPlayerWrapper::class.java,
        "onTimeChangedListener",
        "onTimeChangedListener(Lcom/bitmovin/player/api/event/PlayerEvent\$TimeChanged;)V",
        0
    ), Function1<PlayerEvent.TimeChanged, Unit> {
    override fun invoke(p0: PlayerEvent.TimeChanged) {
        BitmovinPlayerWrapper.updateLiveTimeOffset(receiver as BitmovinPlayerWrapper)
    }
}
