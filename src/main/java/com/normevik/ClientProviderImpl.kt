/*
 * Answers the shared client-configuration interface for the mobile build. Addresses, links,
 * defaults and several feature switches come from BuildConfig constants. A few values are
 * computed, such as the now-and-next window, the CMS addresses and the image key lists, and the
 * remaining switches are fixed literals. The preferences are used only by envValue's country,
 * through a Lazy, so when built with withLazyPreferences the provider can exist before its
 * preferences do. envValue is built once with the provider and captures the device type, language
 * and build values at that moment.
 */
package com.normevik

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.EnvValue
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.TextStyle
import com.galnevex.common.domain.channel.ProgramType
import com.galnevex.common.domain.home.menu.MenuResElement
import com.galnevex.common.domain.home.menu.MenuType
import com.galnevex.common.domain.images.ImageSources
import com.galnevex.common.domain.profile.ProfileConfiguration
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The mobile app's client settings: the back-end and CMS addresses and the defaults come from
 * BuildConfig; a feature this client does not turn on answers false.
 */
class ClientProviderImpl private constructor(
    private val context: Context,
    preferences: Lazy<PreferenceService>
) : ClientConfigurationProvider {

    /**
     * lazyOf wraps an already-built service, so with this constructor the preferences are
     * available from the first read.
     */
    constructor(context: Context, preferenceService: PreferenceService) : this(context, lazyOf(preferenceService))

    /**
     * Delegates to the Lazy. With withLazyPreferences, the first read runs the supplier, and every
     * later read reuses that result.
     */
    private val preferenceService by preferences

    companion object {
        /** The app's Koin graph builds the preferences from this provider, so it looks them up when first read. */
        fun withLazyPreferences(context: Context, preferences: () -> PreferenceService) =
            ClientProviderImpl(context, lazy(preferences))
    }

    override fun getBaseUrl(): String = BuildConfig.BASE_URL

    /**
     * Joins the CMS host with the views endpoint. getCmsUrlMenu builds the same string, so both
     * point at one address.
     */
    override fun getCmsUrl(): String = BuildConfig.CMS_URL + BuildConfig.VIEWS_ENDPOINT

    override fun getCmsUrlMenu(): String = BuildConfig.CMS_URL + BuildConfig.VIEWS_ENDPOINT

    override fun getCmsUrlConfig(): String = BuildConfig.CMS_URL + BuildConfig.CONFIGURATION_ENDPOINT

    /**
     * Each build flavor gets its own database file, named after the flavor with a .db suffix.
     */
    override fun getDatabaseName(): String = "${BuildConfig.FLAVOR}.db"

    override fun getDeviceType(): String = "ANDROID_MOBILE"

    @SuppressLint("HardwareIds")
    override fun getSecureId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    override fun getLanguage(): String = Locale.getDefault().language

    override fun getDefaultLanguage(): String = BuildConfig.DEFAULT_LANGUAGE

    override fun getEnvValue(): EnvValue = envValue

    override fun imageSources(): ImageSources = ImageSources(
        posterVertical = listOf("poster_vertical", "poster"),
        posterHorizontal = listOf("poster_horizontal", "thumbnail"),
        contentBanner = listOf("banner"),
        infopageFullscreen = listOf("fullscreen", "background"),
        titleLogo = listOf("title_logo"),
        adBanner = listOf("ad_banner"),
        channelLogo = listOf("channel_logo", "logo"),
        channelBanner = listOf("channel_banner"),
        channel = listOf("channel"),
        default = listOf("default"),
        miniInfo = listOf("mini_info"),
        mobileCarouselImage = listOf("mobile_carousel"),
        episodeThumbnail = listOf("episode_thumbnail"),
        posterPortraitImage = listOf("poster_portrait")
    )

    override fun getInternalLink(): String = "${BuildConfig.APPLICATION_ID}://app"

    override fun getRegisterLink(): String = BuildConfig.REGISTER_LINK

    override fun getForgottenPassLink(): String = BuildConfig.FORGOTTEN_PASS_LINK

    override fun loginHashSalt(): String = BuildConfig.APPLICATION_ID

    override fun getDefaultSettingsIds(): List<String> = BuildConfig.DEFAULT_SETTINGS_IDS.toList()

    override fun getDefaultSettingsValues(): List<String> = BuildConfig.DEFAULT_SETTINGS_VALUES.toList()

    override fun filterOutSettings(): List<String> = emptyList()

    override fun getInactivityUserSettingsKey(): String = "LOGOUT"

    override fun getFavouriteChannelsRailName(): String = "FAVOURITE_CHANNELS"

    override fun getDefaultRating(): Int = BuildConfig.DEFAULT_RATING.toInt()

    /**
     * Converts each allowed-content entry to Int and sorts ascending, so the caller gets the list
     * in order whatever order the build lists it in.
     */
    override fun getAvailableAllowedContentParentalContent(): List<Int> =
        BuildConfig.PROFILE_ALLOWED_CONTENTS.map { it.toInt() }.sorted()

    override fun getCapitalizeRails(): TextStyle =
        TextStyle.values().firstOrNull { it.name == BuildConfig.CAPITALIZE_RAILS } ?: TextStyle.CAPITALIZE

    override fun getTextTransform(): TextStyle =
        TextStyle.values().firstOrNull { it.name.equals(BuildConfig.TEXT_TRANSFORM, true) } ?: TextStyle.NONE

    override fun getProfileConfiguration(): ProfileConfiguration = ProfileConfiguration()

    override fun liveTVResourceList(): List<MenuResElement> = listOf(
        MenuResElement(0, 0, MenuType.LIVE),
        MenuResElement(1, 1, MenuType.EPG)
    )

    override fun supportedProgramTypesForWatchButton(): List<ProgramType> = listOf(ProgramType.LIVE)

    override fun getPaginationFrom(): Int? = null

    override fun getPaginationCount(): Int? = null

    override fun getDVRPaginationCount(): Int? = null

    /**
     * A range of 7 days, the same number of days back and forward.
     */
    override fun epgDaysForwardBackward(): Int = 7

    override fun getNowAndNextProgramsRequestStartDate(): Long =
        System.currentTimeMillis() - TimeUnit.HOURS.toMillis(1)

    override fun getNowAndNextProgramsRequestEndDate(): Long =
        System.currentTimeMillis() + TimeUnit.HOURS.toMillis(6)

    /**
     * 5 seconds, returned in milliseconds (5000).
     */
    override fun getUiHideTime(): Long = TimeUnit.SECONDS.toMillis(5)

    override fun hourWidthMultiplier(): Float = 1f

    override fun carouseMobileHeightPercentage(): Double = 0.3

    /**
     * A fraction of the screen height: 0.5 in landscape and 0.35 in portrait, against 0.3 for
     * phones in carouseMobileHeightPercentage.
     */
    override fun carouselTabletHeightPercentage(isLandscape: Boolean): Double = if (isLandscape) 0.5 else 0.35

    override fun getFixedVodNumberInRail(): Double = 0.0

    override fun getFixedIconNumberInRail(): Double = 0.0

    override fun getFixedProfileNumber(): Double = 0.0

    override fun getIdlePlayer(): Boolean = false

    override fun getFirebaseAnalytics(): Boolean = BuildConfig.FIREBASE_ANALYTICS

    override fun getGuestModeEnabled(): Boolean = BuildConfig.GUEST_MODE

    override fun isAppManagerDynamicContent(): Boolean = true

    override fun isEvergentLoginProd(): Boolean = false

    override fun isGuigo(): Boolean = false

    override fun isGuigoISP(): Boolean = false

    /**
     * Password recovery turns on only when the build sets a recovery API value. An empty string
     * disables it.
     */
    override fun isPasswordRecoveryEnabled(): Boolean = BuildConfig.USER_API_PASSWORD_RECOVERY.isNotEmpty()

    override fun isPasswordRememberEnabled(): Boolean = false

    override fun avoidSSLHandshakeException(): Boolean = false

    override fun useCheckConnection(): Boolean = true

    override fun useSkin(): Boolean = false

    override fun useProfile(): Boolean = BuildConfig.PROFILE_SELECTOR

    override fun useTimerForBookmarks(): Boolean = false

    override fun useErrorSnackbarOnTop(): Boolean = false

    override fun silentLogin(): Boolean = false

    override fun enableBackward(): Boolean = BuildConfig.ALLOWS_TIMESHIFT

    override fun enableEventRailsInSearch(): Boolean = false

    /**
     * DVR is on only when the build has a non-empty recording URL.
     */
    override fun dvrEnable(): Boolean = BuildConfig.RECORDING_URL.isNotEmpty()

    override fun chromecastEnable(): Boolean = true

    override fun chromecastEnableOnlyOnPlayer(): Boolean = false

    override fun ghostChannelFeatureEnable(): Boolean = false

    override fun quickEpgFilterEnable(): Boolean = false

    override fun multiSelectFilterEnabled(): Boolean = false

    override fun persistsEpgFilterSelection(): Boolean = false

    override fun favIconOnEpgChannel(): Boolean = false

    override fun addCatchupIconInChannelEpgHolder(): Boolean = false

    override fun displaysFiltersOnSearch(): Boolean = false

    override fun distinguishCatchupOrStartover(): Boolean = false

    override fun ignoreSettingsIconReplacement(): Boolean = false

    override fun setSettingsIconAsMoreIcon(): Boolean = false

    override fun nowAndNextProgramsHaveSwipeTop(): Boolean = false

    override fun overlayOnChannelsNotSubscribed(): Boolean = false

    override fun shouldPersistPinRequestedStateInPlayerLive(): Boolean = false

    override fun shouldShowCarousel(): Boolean = true

    override fun showDevicesUsageHistory(): Boolean = false

    override fun showMessageIfContentFilterEmpty(): Boolean = false

    override fun showNowAndNextEventsOnStartOver(): Boolean = false

    override fun showProgramsOnSearch(): Boolean = true

    override fun showSimplifiedErrorMessage(): Boolean = false

    override fun hasAlwaysCatchUpAndStov(): Boolean = false

    override fun hasCastAndCrewRail(): Boolean = false

    override fun hasCategorizedAccountSettings(): Boolean = false

    override fun hasContinueWatching(): Boolean = false

    override fun hasCustomDeviceWarningMessage(): Boolean = false

    override fun hasCustomEmptyMessage(): Boolean = false

    override fun hasCustomEpisodeCard(): Boolean = false

    override fun hasCustomFavouriteLayout(): Boolean = false

    override fun hasCustomKidsLogo(): Boolean = false

    override fun hasCustomLanguage(): Boolean = false

    override fun hasCustomLanguageAndSubsLayout(): Boolean = false

    override fun hasCustomMessageSB(): Boolean = false

    override fun hasCustomNextEpisodeProcess(): Boolean = false

    override fun hasCustomNoWifiDialog(): Boolean = false

    override fun hasCustomPinEditFragment(): Boolean = false

    override fun hasCustomPrIcons(): Boolean = false

    override fun hasCustomRelatedContent(): Boolean = false

    override fun hasCustomSearchCategories(): Boolean = false

    override fun hasCustomSimpleMessageDialog(): Boolean = false

    override fun hasDateTimeInMiniInfo(): Boolean = BuildConfig.MINI_INFO

    override fun hasDefaultSubtitles(): Boolean = false

    override fun hasDeviceCountCheck(): Boolean = false

    override fun hasDialogInParentalPin(): Boolean = BuildConfig.DIALOG_BLOCKED

    override fun hasEpisodeInfoPage(): Boolean = true

    override fun hasEvergentLogin(): Boolean = false

    override fun hasExpirationInfo(): Boolean = false

    override fun hasExternalChannelId(): Boolean = false

    override fun hasHalfHourIncrementOnEpg(): Boolean = false

    // The build names its Halo app (HALO_APP_ID): users sign in through the login library.
    override fun hasHaloLogin(): Boolean = BuildConfig.HALO_APP_ID.isNotEmpty()

    override fun hasInfoIconGone(): Boolean = false

    /**
     * Turns on when PROFILE_TYPES contains "Kids", with that exact spelling and case.
     */
    override fun hasKidsProfile(): Boolean = BuildConfig.PROFILE_TYPES.contains("Kids")

    override fun hasLiveAds(): Boolean = false

    override fun hasLiveDefaultFilter(): Boolean = false

    override fun hasLoginBypass(): Boolean = false

    override fun hasMiniInfoButtonFunctionSwapped(): Boolean = false

    override fun hasMyAccountSubCategoryOnAccountSettings(): Boolean = false

    override fun hasNoWifiScreen(): Boolean = false

    override fun hasPRLevelOnMiniInfo(): Boolean = false

    override fun hasPasswordRecoveryRequirements(): Boolean = false

    /**
     * Uses the same build switch as useProfile, so the two always agree.
     */
    override fun hasProfile(): Boolean = BuildConfig.PROFILE_SELECTOR

    /**
     * Builds a new default ProfileConfiguration on each call and reads its flag, so the answer
     * depends only on that class's defaults.
     */
    override fun hasProfileTypes(): Boolean = getProfileConfiguration().hasProfileTypes

    override fun hasQualityInMovieInfoPage(): Boolean = false

    override fun hasQualityOptions(): Boolean = false

    override fun hasRecordingSeasonsAndEpisodesFilter(): Boolean = false

    override fun hasSearchSuggestions(): Boolean = false

    override fun hasSearchVod(): Boolean = true

    override fun hasSettingsLogoutSeparateOption(): Boolean = false

    override fun hasShortenedChannelTitle(): Boolean = false

    override fun hasStartEndTimeOnSearchLive(): Boolean = false

    override fun hasTintedBackgroundColorOnSettings(): Boolean = false

    override fun hasUSTimeFormat(): Boolean = false

    override fun hasVODAds(): Boolean = false

    override fun hasWishList(): Boolean = true

    /** The environment values that fill the placeholders of the back end's URLs. */
    private val envValue = object : EnvValue {
        // envValue is initialized after preferenceService's delegate is set. Its initializer calls
        // getDeviceType and getLanguage once, while the country property reads the preferences on
        // each access and falls back to the build's country code when none is saved.
        override val apiVersion = "v1"
        override val brand = 0
        // device, deviceType and consumerComponent all take getDeviceType, so all three carry
        // ANDROID_MOBILE.
        override val device = getDeviceType()
        override val deviceType = getDeviceType()
        override val type = "VOD"
        override val operationNameItemsVod = "GetUnifiedList"
        override val typeVod = "VOD"
        override val operationNameFilters = "GetGenreList"
        override val sessionIdentifier = ""
        // The county the user signed in from, kept in the preferences; the build's until then.
        override var country: String
            get() = preferenceService.getPreference(PreferenceService.COUNTY) ?: BuildConfig.COUNTRY_CODE
            set(value) = preferenceService.savePreference(PreferenceService.COUNTY, value)
        // The locale is captured from the default locale when the provider is built. A later
        // change of the device language reaches it only if this var is set.
        override var locale = getLanguage()
        override val enable = "true"
        override val typeProduct = ""
        override val subtypeProduct = ""
        override val classProduct = ""
        override var subscriptionProducts = ""
        override val offset = "0"
        override val ttl = 0
        // The default and guest countries both equal the build's country code, the same value
        // country falls back to.
        override val countryDefault = BuildConfig.COUNTRY_CODE
        override val countryGuest = BuildConfig.COUNTRY_CODE
        override val localityDefault = ""
        override val languageLogin = BuildConfig.DEFAULT_LANGUAGE
        override var locality = ""
        // operator and envProvider both carry the build flavor, while env carries the build type.
        override val operator = BuildConfig.FLAVOR
        override val sortingVersion = "1"
        override val env = BuildConfig.BUILD_TYPE
        override val envProvider = BuildConfig.FLAVOR
        override val consumerId = BuildConfig.APPLICATION_ID
        override val consumerVersion = BuildConfig.VERSION_NAME
        override val consumerComponent = getDeviceType()
    }
}
