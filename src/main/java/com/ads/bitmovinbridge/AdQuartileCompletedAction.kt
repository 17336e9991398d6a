package com.ads.bitmovinbridge

import com.bitmovin.analytics.api.ssai.SsaiAdQuartile
import com.bitmovin.player.api.analytics.AnalyticsApi
import com.mirovio.mkplayer.event.data.MKPAdEvent

class AdQuartileCompletedAction
/**
 * Constructs the quartile completion handler.
 *
 * @param bridge the Bitmovin ad tracker that owns the quartile processing
 * @param adId the identifier of the ad whose quartile has completed
 * @param event the MK Player ad event that triggered tracking
 * @param adGroupId the identifier of the ad group containing this ad
 */(
    private val bridge: BitmovinAdTracker,
    private val adId: String,
    private val event: MKPAdEvent,
    private val adGroupId: String
) : () -> Unit {

    override fun invoke() {
        // The analytics report is skipped when the player is null, but the quartile listener below
        // is still notified.
        bridge.player
            ?.let(AnalyticsApi::from)
            ?.ssai
            ?.adQuartileFinished(SsaiAdQuartile.COMPLETED)
        // Runs after the analytics call, with the same ids passed in at construction.
        bridge.quartileListener.onAdQuartileViewed(adId, event, adGroupId)
    }
}
