/*
 * Hands each player error event unchanged to the tracker's handleError method.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.deficiency.ErrorEvent

data class ErrorFunction(private val receiver: BitmovinAdTracker) : (ErrorEvent) -> Unit {
    override fun invoke(event: ErrorEvent) {
        receiver.handleError(event)
    }
}
