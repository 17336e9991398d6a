/*
 * Reports the end of an ad's first quartile to Bitmovin SSAI analytics for the tracker's current
 * player.
 */
package com.ads.bitmovinbridge

import com.bitmovin.analytics.api.ssai.SsaiAdQuartile
import com.bitmovin.player.api.analytics.AnalyticsApi

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class AdFirstQuartileFinishedAction(private val handler: BitmovinAdTracker) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        handler.player?.let {
            // Each `?.` step skips the report when there is no player, no analytics API or no SSAI
            // part.
            AnalyticsApi.from(it)?.ssai?.adQuartileFinished(SsaiAdQuartile.FIRST)
        }
    }
}
