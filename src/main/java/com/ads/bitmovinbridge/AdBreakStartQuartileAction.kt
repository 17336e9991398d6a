/*
 * Action that reports an "AdBreakStart" event for one ad and session to the owning tracker's
 * quartile listener.
 */
package com.ads.bitmovinbridge

import com.mirovio.mkplayer.event.data.MKPAdEvent

class AdBreakStartQuartileAction(
    private val owner: BitmovinAdTracker,
    private val adId: String,
    private val sessionId: String
) : () -> Unit {

    override fun invoke() {
        owner.quartileListener.onAdQuartileViewed(
            adId,
            MKPAdEvent(null, "AdBreakStart"),
            sessionId
        )
    }
}
