package com.galnevex.network.db.model

import androidx.room.Entity

import com.galnevex.common.domain.PlaybackOptionsResource
import com.galnevex.common.domain.Resource
import com.galnevex.common.domain.cms.ConfigurationItem

/**
 * registerUri is the only key, so storing another item with the same registerUri targets the same
 * row.
 */
@Entity(tableName = "configuration", primaryKeys = ["registerUri"])
data class RConfiguration(
    var registerUri: String,
    var toggleLogin: Boolean,
    var profile: Boolean,
    var profileImagesBackgroundUri: String,
    var guestMode: Boolean,
    var color: List<Resource>,
    var images: List<Resource>,
    var skipAds: Boolean,
    var skipBannerTimer: Int,
    var skipBannerT: Int,
    var skipBannerF: Int,
    var skipTimer: Int,
    var bingeCountdown: Int,
    var rebootMode: Boolean,
    var upgradeMode: Boolean,
    var defaultEnvironment: String,
    var environments: List<Resource>,
    var audioOptions: PlaybackOptionsResource,
    var subtitlesOptions: PlaybackOptionsResource,
    var isAnalyticEnabled: Boolean = false,
    var analyticTimer: Long? = null,
    var analyticPlayerTimer: Long? = null
) {
    /**
     * Fills an empty row; unlike the primary constructor, where both analytic timers default to
     * null, it sets them to 300000 and 60000.
     */
    constructor() : this(
        "", false, false,
        "", false, emptyList(),
        emptyList(), false, 0,
        0, 0, 0, 0, false,
        false, "", emptyList(),
        PlaybackOptionsResource(),
        PlaybackOptionsResource(),
        false,
        300000L, 60000L
    )

    companion object {
        // Arguments are positional, so their order must match the constructor;
        // profileBackgroundUri fills profileImagesBackgroundUri.
        fun ConfigurationItem.toDBModel() = RConfiguration(
            registerUri, toggleLogin, profile, profileBackgroundUri, guestMode, colors, images,
            skipAds, skipBannerTimer, skipBannerT, skipBannerF, skipTimer, bingeCountdown, rebootMode,
            upgradeMode, defaultEnvironment, environments, audioOptions, subtitlesOptions, isAnalyticEnabled,
            analyticTimer, analyticPlayerTimer
        )
    }

    /**
     * Also positional, so any reordering of ConfigurationItem's parameters must be mirrored here.
     */
    fun toDomain() = ConfigurationItem(
        registerUri,
        toggleLogin,
        profile,
        profileImagesBackgroundUri,
        guestMode,
        color,
        images,
        skipAds,
        skipBannerTimer,
        skipBannerT,
        skipBannerF,
        skipTimer,
        bingeCountdown,
        rebootMode,
        upgradeMode,
        defaultEnvironment,
        environments,
        audioOptions,
        subtitlesOptions, isAnalyticEnabled, analyticTimer, analyticPlayerTimer
    )

}
