/*
 * Action that reports an "AdBreakEnd" event for one ad and session to the owning tracker's
 * quartile listener.
 */
package com.ads.bitmovinbridge

import com.mirovio.mkplayer.event.data.MKPAdEvent

class AdBreakEndQuartileAction(
    private val owner: BitmovinAdTracker,
    private val adId: String,
    private val sessionId: String
) : () -> Unit {

    override fun invoke() {
        owner.quartileListener.onAdQuartileViewed(
            adId,
            MKPAdEvent(null, "AdBreakEnd"),
            sessionId
        )
    }
}
