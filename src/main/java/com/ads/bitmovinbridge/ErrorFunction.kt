package com.ads.bitmovinbridge

import com.bitmovin.player.api.deficiency.ErrorEvent
import kotlin.jvm.internal.FunctionReferenceImpl

class ErrorFunction(adTracker: BitmovinAdTracker) : (ErrorEvent) -> Unit, FunctionReferenceImpl(1, adTracker, BitmovinAdTracker::class.java, "onErrorListen", "onErrorListen(Lcom/bitmovin/player/api/deficiency/ErrorEvent;)V", 0) {
    /**
     * Hands the whole error event to the tracker's onErrorListen rather than to its event sink.
     */
    override fun invoke(obj: ErrorEvent) {
        (receiver as BitmovinAdTracker).onErrorListen(obj)
    }
}
