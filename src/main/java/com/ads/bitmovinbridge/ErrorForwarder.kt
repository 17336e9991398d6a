/*
 * Forwards each player error event, unchanged, to the tracker's error handler.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.deficiency.ErrorEvent

data class ErrorForwarder(private val tracker: BitmovinAdTracker) : (ErrorEvent) -> Unit {
    override fun invoke(errorEvent: ErrorEvent) {
        tracker.handleError(errorEvent)
    }
}
