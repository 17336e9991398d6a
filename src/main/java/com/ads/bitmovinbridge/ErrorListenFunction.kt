/*
 * Hands each player ErrorEvent unchanged to the tracker's handleError as a listener function.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.deficiency.ErrorEvent

internal data class ErrorListenFunction(private val tracker: BitmovinAdTracker) :
    ((ErrorEvent) -> Unit) {
    override fun invoke(it: ErrorEvent) {
        tracker.handleError(it)
    }
}
