/*
 * Starts an SSAI ad in Bitmovin analytics using the ad's id and ad system. It then tells the
 * tracker's quartile listener that the ad was viewed at the given quartile.
 */
package com.ads.bitmovinbridge

import com.bitmovin.analytics.api.ssai.SsaiAdMetadata
import com.bitmovin.player.api.analytics.AnalyticsApi
import com.mirovio.mkplayer.event.data.MKPAdEvent

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class AdStartAction(
    private val adData: AdInfoData?,
    private val handler: BitmovinAdTracker,
    private val adId: String,
    private val adEvent: MKPAdEvent,
    private val quartile: String
) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // With no ad data, both metadata fields are null.
        val metadata = SsaiAdMetadata(adData?.adId, adData?.adSystem)
        handler.player?.let {
            AnalyticsApi.from(it)?.ssai?.adStart(metadata)
        }
        // Runs even when the tracker has no player, so the listener is notified on each
        // invocation.
        handler.quartileListener.onAdQuartileViewed(adId, adEvent, quartile)
    }
}
