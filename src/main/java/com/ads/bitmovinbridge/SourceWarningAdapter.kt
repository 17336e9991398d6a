/*
 * Forwards each player warning event to the tracker's ad event sink as its numeric code and
 * message.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.deficiency.WarningEvent

internal data class SourceWarningAdapter(
    private val tracker: BitmovinAdTracker
) : (WarningEvent) -> Unit {

    override fun invoke(event: WarningEvent) {
        tracker.adEventSink.warning(
            event.code.value,
            event.message
        )
    }
}
