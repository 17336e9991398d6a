/*
 * Holds configuration values in one immutable data class. The SerializedName annotations make Gson
 * read and write audioOptions, subtitlesOptions, isAnalyticEnabled, analyticTimer and
 * analyticPlayerTimer under the JSON keys audioLanguages, subtitleConfig, analytics,
 * analytics_timer and analytics_player_timer.
 */
package com.galnevex.common.domain.cms

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.PlaybackOptionsResource
import com.galnevex.common.domain.Resource

/**
 * Properties with defaults can be left out of a Kotlin constructor call: the analytics flag and
 * the two nullable analytics timers, the soft remote flags, and duplexNotificationTimer, which
 * defaults to 5.
 */
data class ConfigurationItem(
    val registerUri: String,
    val toggleLogin: Boolean,
    val profile: Boolean,
    val profileBackgroundUri: String,
    val guestMode: Boolean,
    val colors: List<Resource>,
    val images: List<Resource>,
    val skipAds: Boolean,
    val skipBannerTimer: Int,
    val skipBannerT: Int,
    val skipBannerF: Int,
    val skipTimer: Int,
    val bingeCountdown: Int,
    val rebootMode: Boolean,
    val upgradeMode: Boolean,
    val defaultEnvironment: String,
    val environments: List<Resource>,
    @SerializedName("audioLanguages")
    val audioOptions: PlaybackOptionsResource,
    @SerializedName("subtitleConfig")
    val subtitlesOptions: PlaybackOptionsResource,
    @SerializedName("analytics")
    val isAnalyticEnabled: Boolean = false,
    @SerializedName("analytics_timer")
    val analyticTimer: Long? = null,
    @SerializedName("analytics_player_timer")
    val analyticPlayerTimer: Long? = null,
    val softRemote: Boolean = false,
    val softRemoteCode: Boolean = false,
    val duplexNotificationTimer: Int =5
)
