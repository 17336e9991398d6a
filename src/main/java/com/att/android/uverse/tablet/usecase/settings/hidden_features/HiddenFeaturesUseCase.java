/*
 * Handles the hidden feature settings screen. Most methods receive the new value of one setting
 * after the user changes it. A few trigger actions such as test notifications, cache clearing or
 * sending logs. The three retrieve methods and the two log methods report through the presenter
 * passed to each call rather than one held by the implementation.
 */
package com.att.android.uverse.tablet.usecase.settings.hidden_features;

import android.content.Context;

import java.util.Set;

public interface HiddenFeaturesUseCase {
    void onMRAWebServerChanged(String mraWebServer);

    void onUCMServerChanged(String ucmServer);

    void onSTBConnectionReset();

    void onQuickPlayServerChanged(String stagedAppsUsername);

    void onMRAWebServerVersionChanged(String mraWebServerVersion);

    void onLiveTvZipCodeChanged(String liveZipCode);

    void onNewRelicUsernameChanged(String newRelicAppName, String newRelicUsername);

    void onCheckSponsorshipDataXtfaccessChanged(String xtfaccessValue);

    void onCheckSponsorshipDataXtfstatusChanged(String xtfstatusValue);

    void onCheckRoamingChange(boolean bChecked);

    void onLiveChannelServerTypeChanged(Set<String> liveChannelServerType);

    void onSetSponsorshipDataDebugCheckChanged(boolean debugCheck);

    void onSetSponsorshipDataeXtfaccessChanged(String xtfaccessValue);

    void onSetSponsorshipDataXtfstatusChanged(String xtfstatusValue);

    /**
     * Takes a boxed Boolean, so an implementation must decide what null means. The same holds for
     * the two other Boolean methods and for the Integer index in onHomePageDebugFileChanged.
     */
    void onStagedAppsEnabledChanged(Boolean stagedAppsEnabled);

    void onSponsoredAppAmericanExpressTestEnabledChanged(Boolean amexTestEnabled);

    void onSetSponsorshipDataHttpResponseCodeChanged(String httpResponseCode);

    /**
     * The only method that takes a Context, which the caller supplies.
     */
    void onLocationTestNotificationSent(Context context);

    void onPushNotificationSent();

    void onRememberTGuardTokenChanged(Boolean rememberTGuardToken);

    void onHomePageDefaultIntervalChanged(long homePageDefaultInterval);

    void clearHomePageContentCache();

    void onNumOfDaysWatchedChanged(int numOfDaysWatched);

    void onHomePageDebugFileChanged(Integer homePageDebugFileChangedPrefIndex);

    void onPopularTrendingUpdateChange(long popularTrendingUpdateFreq);

    void onShowVODPopularityChange(boolean showVODPopOnRowText);

    void retrieveWebServerFields(HiddenFeaturesPresenter hiddenFeaturesPreferencesPresenter);

    void retrieveSummaryFields(HiddenFeaturesPresenter hiddenFeaturesPreferencesPresenter);

    void retrieveSponsorshipSummaryFields(HiddenFeaturesPresenter hiddenFeaturesPreferencesPresenter);

    /**
     * Takes no value, unlike the set-sponsorship methods above it.
     */
    void setSponsorshipData();

    void sendLogsToRemoteConnector(HiddenFeaturesPresenter hiddenFeaturesPreferencesPresenter);

    void copyLogsToClipboard(HiddenFeaturesPresenter hiddenFeaturesPreferencesPresenter);
}
