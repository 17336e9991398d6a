package com.ads.bitmovinbridge

import com.bitmovin.analytics.api.CustomData
import com.bitmovin.analytics.api.SourceMetadata
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.analytics.AnalyticsApi
import com.bitmovin.player.api.analytics.SourceAnalyticsApi

/**
 * Analytics state of the player wrapper: the source metadata sources are loaded with, the session id
 * and the first custom data slot.
 */
class AnalyticsData {
    var customData1: String? = null
    var sourceMetadata: SourceMetadata? = null
    var sessionId: String? = null

    companion object {
        /**
         * Puts the given custom data ("customData1" to "customData30" and "experimentName") on the
         * analytics of the loaded source, or of the player when no source is loaded. Keys that are
         * not given keep their current value.
         */
        fun applyCustomData(customData: HashMap<String, String>, player: Player) {
            val source = player.source?.let { SourceAnalyticsApi.from(it) }
            val current = source?.customData ?: AnalyticsApi.from(player)?.customData ?: return
            fun v(i: Int, old: String?) = customData["customData$i"] ?: old
            val merged = CustomData(
                v(1, current.customData1), v(2, current.customData2), v(3, current.customData3),
                v(4, current.customData4), v(5, current.customData5), v(6, current.customData6),
                v(7, current.customData7), v(8, current.customData8), v(9, current.customData9),
                v(10, current.customData10), v(11, current.customData11), v(12, current.customData12),
                v(13, current.customData13), v(14, current.customData14), v(15, current.customData15),
                v(16, current.customData16), v(17, current.customData17), v(18, current.customData18),
                v(19, current.customData19), v(20, current.customData20), v(21, current.customData21),
                v(22, current.customData22), v(23, current.customData23), v(24, current.customData24),
                v(25, current.customData25), v(26, current.customData26), v(27, current.customData27),
                v(28, current.customData28), v(29, current.customData29), v(30, current.customData30),
                customData["experimentName"] ?: current.experimentName
            )
            if (source != null) source.customData = merged else AnalyticsApi.from(player)?.customData = merged
        }
    }
}
