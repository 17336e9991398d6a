/*
 * Relays each player warning to the ad tracker's event sink as its numeric code value and message.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.deficiency.WarningEvent

data class WarningAdapter(private val sink: BitmovinAdTracker) : Function1<WarningEvent, Unit> {
    override fun invoke(p1: WarningEvent) {
       sink.adEventSink.warning(p1.code.value, p1.message)
    }
}
