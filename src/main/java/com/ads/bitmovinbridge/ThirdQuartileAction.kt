package com.ads.bitmovinbridge

import com.bitmovin.analytics.api.ssai.SsaiAdQuartile
import com.bitmovin.player.api.analytics.AnalyticsApi

/**
 * Reports the third ad quartile to the SSAI analytics of the tracked player.
 */
internal class ThirdQuartileAction(private val owner: BitmovinAdTracker) : () -> Unit {
    override fun invoke() {
        // Does nothing when no player is tracked, or when it has no analytics or SSAI API.
        owner.player?.also { player ->
            AnalyticsApi.from(player)?.also { analyticsApi ->
                analyticsApi.ssai?.adQuartileFinished(SsaiAdQuartile.THIRD)
            }
        }
    }
}
