package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Relays a cast start, with the reported device name, to the bound tracker's ad event sink.
 */
class CastStartedFunction(adTracker: BitmovinAdTracker) : (PlayerEvent.CastStarted) -> Unit, FunctionReferenceImpl(1, adTracker, BitmovinAdTracker::class.java, "onMKCastStartedListen", "onMKCastStartedListen(Lcom/bitmovin/player/api/event/PlayerEvent\$CastStarted;)V", 0) {
    override fun invoke(obj: PlayerEvent.CastStarted) {
        (receiver as BitmovinAdTracker).adEventSink.castStarted(obj.deviceName)
    }
}
