/*
 * Sends the code value and message of every Bitmovin warning to the tracker's ad event sink.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.deficiency.WarningEvent

internal class WarningEventHandler(private val tracker: BitmovinAdTracker) : (WarningEvent) -> Unit {
    override fun invoke(event: WarningEvent) {
        tracker.adEventSink.warning(event.code.value, event.message)
    }
}
