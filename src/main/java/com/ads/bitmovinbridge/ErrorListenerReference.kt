package com.ads.bitmovinbridge

import com.bitmovin.player.api.deficiency.ErrorEvent

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Forwards player errors to the tracker's error handler. The name and signature strings must match
 * that handler.
 */
class ErrorListenerReference(j: BitmovinAdTracker) :
    FunctionReferenceImpl(
        1,
        j,
        BitmovinAdTracker::class.java,
        "onErrorListen",
        "onErrorListen(Lcom/bitmovin/player/api/deficiency/ErrorEvent;)V",
        0
    ), Function1<ErrorEvent, Unit> {
    override fun invoke(p0: ErrorEvent) {
        (receiver as BitmovinAdTracker).handleError(p0)

    }
}
