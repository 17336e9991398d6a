/*
 * Declares read-only accessors only: there are no setters, default bodies or constants, so each
 * implementation supplies every value and callers cannot change one through this type. Values come
 * back as strings and string lists, primitive and boxed numbers, a few domain types and a long run
 * of boolean switches. From Kotlin, getX and isX methods read as properties, while unprefixed ones
 * such as imageSources, loginHashSalt and dvrEnable stay function calls.
 */
package com.galnevex.common.domain;

import com.galnevex.common.domain.channel.ProgramType;
import com.galnevex.common.domain.home.menu.MenuResElement;
import com.galnevex.common.domain.images.ImageSources;
import com.galnevex.common.domain.profile.ProfileConfiguration;

import java.util.List;

/**
 * The client's build settings: back-end and CMS addresses, device identity and the feature
 * switches the screens read. Callers read each value both as a property and as a getter.
 */
public interface ClientConfigurationProvider {

    String getBaseUrl();

    String getCmsUrl();

    String getCmsUrlMenu();

    String getCmsUrlConfig();

    String getDatabaseName();

    String getDeviceType();

    String getSecureId();

    String getLanguage();

    String getDefaultLanguage();

    EnvValue getEnvValue();

    ImageSources imageSources();

    String getInternalLink();

    String getRegisterLink();

    String getForgottenPassLink();

    String loginHashSalt();

    /**
     * Nothing in this interface ties this list's size to getDefaultSettingsValues, so a caller
     * pairing the two by index must check both lengths first.
     */
    List<String> getDefaultSettingsIds();

    List<String> getDefaultSettingsValues();

    List<String> filterOutSettings();

    String getInactivityUserSettingsKey();

    String getFavouriteChannelsRailName();

    int getDefaultRating();

    /**
     * The elements are boxed Integers and may be null, unlike the primitive int from
     * getDefaultRating; unboxing a null element in Java throws NullPointerException.
     */
    List<Integer> getAvailableAllowedContentParentalContent();

    TextStyle getCapitalizeRails();

    TextStyle getTextTransform();

    ProfileConfiguration getProfileConfiguration();

    List<MenuResElement> liveTVResourceList();

    List<ProgramType> supportedProgramTypesForWatchButton();

    /**
     * This is a boxed Integer, as are the two pagination counts below, so an implementation may
     * return null; Java code unboxing it then throws NullPointerException, and Kotlin sees a
     * platform type.
     */
    Integer getPaginationFrom();

    Integer getPaginationCount();

    Integer getDVRPaginationCount();

    /**
     * Returns a primitive int, so unlike the pagination values it can never be null.
     */
    int epgDaysForwardBackward();

    long getNowAndNextProgramsRequestStartDate();

    long getNowAndNextProgramsRequestEndDate();

    long getUiHideTime();

    float hourWidthMultiplier();

    double carouseMobileHeightPercentage();

    /**
     * This is the only accessor taking an argument, so the tablet value can change with
     * orientation while the mobile value above cannot.
     */
    double carouselTabletHeightPercentage(boolean isLandscape);

    /**
     * The two rail numbers and getFixedProfileNumber are doubles, so fractional values are
     * possible; code using them as item counts must round or truncate.
     */
    double getFixedVodNumberInRail();

    double getFixedIconNumberInRail();

    double getFixedProfileNumber();

    /**
     * From Kotlin this reads as the property idlePlayer, and getFirebaseAnalytics and
     * getGuestModeEnabled likewise lose their get prefix.
     */
    boolean getIdlePlayer();

    boolean getFirebaseAnalytics();

    boolean getGuestModeEnabled();

    /**
     * Kotlin keeps the is prefix for these, so the property is isAppManagerDynamicContent.
     */
    boolean isAppManagerDynamicContent();

    boolean isEvergentLoginProd();

    boolean isGuigo();

    boolean isGuigoISP();

    boolean isPasswordRecoveryEnabled();

    boolean isPasswordRememberEnabled();

    /**
     * From here on no boolean has a get or is prefix, so Kotlin callers must call each as a
     * function rather than read it as a property.
     */
    boolean avoidSSLHandshakeException();

    boolean useCheckConnection();

    boolean useSkin();

    boolean useProfile();

    boolean useTimerForBookmarks();

    boolean useErrorSnackbarOnTop();

    boolean silentLogin();

    boolean enableBackward();

    boolean enableEventRailsInSearch();

    boolean dvrEnable();

    boolean chromecastEnable();

    boolean chromecastEnableOnlyOnPlayer();

    boolean ghostChannelFeatureEnable();

    boolean quickEpgFilterEnable();

    boolean multiSelectFilterEnabled();

    boolean persistsEpgFilterSelection();

    boolean favIconOnEpgChannel();

    boolean addCatchupIconInChannelEpgHolder();

    boolean displaysFiltersOnSearch();

    boolean distinguishCatchupOrStartover();

    boolean ignoreSettingsIconReplacement();

    boolean setSettingsIconAsMoreIcon();

    boolean nowAndNextProgramsHaveSwipeTop();

    boolean overlayOnChannelsNotSubscribed();

    boolean shouldPersistPinRequestedStateInPlayerLive();

    boolean shouldShowCarousel();

    boolean showDevicesUsageHistory();

    boolean showMessageIfContentFilterEmpty();

    boolean showNowAndNextEventsOnStartOver();

    boolean showProgramsOnSearch();

    boolean showSimplifiedErrorMessage();

    boolean hasAlwaysCatchUpAndStov();

    boolean hasCastAndCrewRail();

    boolean hasCategorizedAccountSettings();

    boolean hasContinueWatching();

    boolean hasCustomDeviceWarningMessage();

    boolean hasCustomEmptyMessage();

    boolean hasCustomEpisodeCard();

    boolean hasCustomFavouriteLayout();

    boolean hasCustomKidsLogo();

    boolean hasCustomLanguage();

    boolean hasCustomLanguageAndSubsLayout();

    boolean hasCustomMessageSB();

    boolean hasCustomNextEpisodeProcess();

    boolean hasCustomNoWifiDialog();

    boolean hasCustomPinEditFragment();

    boolean hasCustomPrIcons();

    boolean hasCustomRelatedContent();

    boolean hasCustomSearchCategories();

    boolean hasCustomSimpleMessageDialog();

    boolean hasDateTimeInMiniInfo();

    boolean hasDefaultSubtitles();

    boolean hasDeviceCountCheck();

    boolean hasDialogInParentalPin();

    boolean hasEpisodeInfoPage();

    boolean hasEvergentLogin();

    boolean hasExpirationInfo();

    boolean hasExternalChannelId();

    boolean hasHalfHourIncrementOnEpg();

    boolean hasHaloLogin();

    boolean hasInfoIconGone();

    boolean hasKidsProfile();

    boolean hasLiveAds();

    boolean hasLiveDefaultFilter();

    boolean hasLoginBypass();

    boolean hasMiniInfoButtonFunctionSwapped();

    boolean hasMyAccountSubCategoryOnAccountSettings();

    boolean hasNoWifiScreen();

    boolean hasPRLevelOnMiniInfo();

    boolean hasPasswordRecoveryRequirements();

    boolean hasProfile();

    boolean hasProfileTypes();

    boolean hasQualityInMovieInfoPage();

    boolean hasQualityOptions();

    boolean hasRecordingSeasonsAndEpisodesFilter();

    boolean hasSearchSuggestions();

    boolean hasSearchVod();

    boolean hasSettingsLogoutSeparateOption();

    boolean hasShortenedChannelTitle();

    boolean hasStartEndTimeOnSearchLive();

    boolean hasTintedBackgroundColorOnSettings();

    boolean hasUSTimeFormat();

    boolean hasVODAds();

    boolean hasWishList();
}
