/*
 * Adapts a tracker into a function that forwards each Bitmovin error event to its handleError.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.deficiency.ErrorEvent

import kotlin.jvm.functions.Function1

data class ErrorListenerReference(private val receiver: BitmovinAdTracker) : Function1<ErrorEvent, Unit> {
    override fun invoke(p0: ErrorEvent) {
        receiver.handleError(p0)

    }
}
