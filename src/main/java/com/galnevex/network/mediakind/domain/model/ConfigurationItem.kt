package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.PlaybackOptionsResource
import com.galnevex.common.domain.Resource
import com.galnevex.common.domain.cms.EnvironmentItem
import com.galnevex.common.domain.cms.toDataString
import com.galnevex.common.domain.cms.ConfigurationItem as CmsConfigurationItem

class ConfigurationItem(
    @SerializedName("login")
    var login: ConfigurationLogin,
    @SerializedName("profile")
    var profile: Boolean,
    @SerializedName("profiles_background_uri")
    var profilesBackgroundUri: String,
    @SerializedName("guest")
    var guestMode: Boolean,
    @SerializedName("colors")
    var colors: HashMap<String, String>,
    @SerializedName("images")
    var images: HashMap<String, String>,
    @SerializedName("reboot")
    var rebootMode: Boolean?,
    @SerializedName("upgrade")
    var upgradeMode: Boolean?,
    @SerializedName("defaultEnvironment")
    var defaultEnvironment: String?,
    @SerializedName("environments")
    var environments: Map<String, EnvironmentItem>?,
    //audio language options
    @SerializedName("audioLanguages")
    var audioOptions: PlaybackOptionsResource,
    @SerializedName("subtitleConfig")
    var subtitlesOptions: PlaybackOptionsResource,
    @SerializedName("binge_countdown")
    var bingeCountdown: Int = 0,
    @SerializedName("analytics")
    val isAnalyticEnabled: Boolean = false,
    @SerializedName("analytics_timer")
    val analyticTimer: Long? = null,
    @SerializedName("analytics_player_timer")
    val analyticPlayerTimer: Long? = null,
    @SerializedName("softRemote")
    val softRemote: Boolean = false,
    @SerializedName("softRemoteCode")
    val softRemoteCode: Boolean = false,
    @SerializedName("duplex_notification_timer")
    val duplexNotificationTimer: Int = 5
) {

    /**
     * If colors or images is null or empty, both become empty lists, so a lone non-empty map is
     * dropped. In both branches a null rebootMode or upgradeMode becomes false, a null defaultEnvironment becomes
     * "" and null environments become an empty list, each environment value turned into a string
     * by toDataString.
     */
    fun toDomain(): CmsConfigurationItem {
        // Gson may leave non-null typed fields null, so they are checked here
        return if (!colors.isNullOrEmpty() && !images.isNullOrEmpty())
            // Each map entry becomes a Resource of its key and value, e.g. {"bg": "#000"} gives
            // [Resource("bg", "#000")].
            CmsConfigurationItem(
                registerUri = login.registerUri,
                toggleLogin = login.toggleLogin,
                profile = profile,
                profileBackgroundUri = profilesBackgroundUri,
                guestMode = guestMode,
                colors = colors.map { Resource(it.key, it.value) },
                images = images.map { Resource(it.key, it.value) },
                skipAds = false,
                skipBannerTimer = 0,
                skipBannerT = 0,
                skipBannerF = 0,
                skipTimer = 0,
                bingeCountdown = this.bingeCountdown,
                rebootMode = rebootMode ?: false,
                upgradeMode = upgradeMode ?: false,
                defaultEnvironment = defaultEnvironment ?: "",
                environments = environments?.map { Resource(it.key, it.value.toDataString()) }
                    ?: emptyList(),
                audioOptions = audioOptions,
                subtitlesOptions = subtitlesOptions,
                isAnalyticEnabled = isAnalyticEnabled,
                analyticTimer = analyticTimer,
                analyticPlayerTimer = analyticPlayerTimer,
                softRemote = softRemote,
                softRemoteCode = softRemoteCode,
                duplexNotificationTimer = duplexNotificationTimer
            )
        else CmsConfigurationItem(
            registerUri = login.registerUri,
            toggleLogin = login.toggleLogin,
            profile = profile,
            profileBackgroundUri = if (profilesBackgroundUri.isNullOrEmpty()) "" else profilesBackgroundUri,
            guestMode = guestMode,
            colors = emptyList(),
            images = emptyList(),
            skipAds = false,
            skipBannerTimer = 0,
            skipBannerT = 0,
            skipBannerF = 0,
            skipTimer = 0,
            bingeCountdown = this.bingeCountdown,
            rebootMode = rebootMode ?: false,
            upgradeMode = upgradeMode ?: false,
            defaultEnvironment = defaultEnvironment ?: "",
            environments = environments?.map { Resource(it.key, it.value.toDataString()) }
                ?: emptyList(),
            audioOptions = audioOptions,
            subtitlesOptions = subtitlesOptions,
            isAnalyticEnabled = isAnalyticEnabled,
            analyticTimer = analyticTimer,
            analyticPlayerTimer = analyticPlayerTimer,
            softRemote = softRemote,
            softRemoteCode = softRemoteCode,
            duplexNotificationTimer = duplexNotificationTimer
        )
    }
}
