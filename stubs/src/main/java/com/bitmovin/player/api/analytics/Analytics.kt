// Stand-in for the Bitmovin Player SDK analytics hooks (com.bitmovin.player.api.analytics): the
// analytics config of a player and of a source, and the per-player / per-source analytics APIs.
package com.bitmovin.player.api.analytics

import com.bitmovin.analytics.api.AnalyticsConfig
import com.bitmovin.analytics.api.CustomData
import com.bitmovin.analytics.api.DefaultMetadata
import com.bitmovin.analytics.api.SourceMetadata
import com.bitmovin.analytics.api.ssai.SsaiApi
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.source.Source

sealed class AnalyticsPlayerConfig {
    class Enabled(val analyticsConfig: AnalyticsConfig, val defaultMetadata: DefaultMetadata = DefaultMetadata()) : AnalyticsPlayerConfig()
    object Disabled : AnalyticsPlayerConfig()
}

sealed class AnalyticsSourceConfig {
    class Enabled(val sourceMetadata: SourceMetadata) : AnalyticsSourceConfig()
    object Disabled : AnalyticsSourceConfig()
}

class AnalyticsApi(val config: AnalyticsPlayerConfig.Enabled) {
    val ssai = SsaiApi()
    var customData: CustomData = config.defaultMetadata.customData

    companion object {
        @JvmStatic
        fun from(player: Player): AnalyticsApi? = player.analytics
    }
}

class SourceAnalyticsApi(val sourceMetadata: SourceMetadata) {
    var customData: CustomData = sourceMetadata.customData

    companion object {
        @JvmStatic
        fun from(source: Source): SourceAnalyticsApi? = source.analytics
    }
}
