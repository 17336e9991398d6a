package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent
import kotlin.jvm.internal.FunctionReferenceImpl

class CastAvailableFunction(adTracker: Any) : (PlayerEvent.CastAvailable) -> Unit, FunctionReferenceImpl(1, adTracker, BitmovinAdTracker::class.java, "onMKCastAvailableListen", "onMKCastAvailableListen(Lcom/bitmovin/player/api/event/PlayerEvent\$CastAvailable;)V", 0) {
    /**
     * No event data is used; the sink is only told that casting is available.
     */
    override fun invoke(obj: PlayerEvent.CastAvailable) {
        (receiver as BitmovinAdTracker).adEventSink.castAvailable()
    }
}
