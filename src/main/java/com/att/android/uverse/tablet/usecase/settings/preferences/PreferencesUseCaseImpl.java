/*
 * Implements the general preferences use case. Settings are written to AppSettingsManager, and
 * where a setting affects other parts of the app the matching side work is done as well:
 * registering or unregistering notifications, clearing the guide or home-page cache, or logging an
 * analytics event. Read methods take state from the settings manager, the auth manager or the
 * notification state manager and pass it to the presenter they were given.
 * setPreferencesGeneralScreens only ever issues hide calls, so any section not hidden keeps the
 * state the presenter already had. Every collaborator comes from a dependencies holder set at
 * construction.
 */
package com.att.android.uverse.tablet.usecase.settings.preferences;

import com.att.android.IsGoogleDevice;
import com.att.android.uverse.FirstRun;
import com.att.android.uverse.KeepUntil;
import com.att.android.uverse.TimeDomain;
import com.att.android.uverse.User;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.mra.AuthenticationStateManager;
import com.att.android.uverse.tablet.activities.home.HomePageContentCache;
import com.att.android.uverse.tablet.analytics.FlurryEvent;
import com.att.android.uverse.tablet.analytics.FlurryHelper;
import com.att.android.uverse.tablet.caches.GuideChannelPresentationModelCache;
import com.att.android.uverse.tablet.nielsen.abstraction.INielsenSdk;
import com.att.android.uverse.tablet.notification.NotificationStateManager;
import com.att.android.uverse.tablet.notification.NotificationsRegistrar;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesEnhancedHDSettingsPresenter;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesGeneralPresenter;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesNotificationSettingsPresenter;

public class PreferencesUseCaseImpl implements PreferencesUseCase {

    private PreferencesUseCaseImplDependencies dependencies;

    public PreferencesUseCaseImpl(PreferencesUseCaseImplDependencies dependencies) {
        this.dependencies = dependencies;
    }

    /**
     * Three independent checks, each of which may hide one section: parental controls for a
     * missing or non-"M" user, notifications when the isGoogleDevice flag is false, and the
     * Nielsen screen when that SDK reports itself disabled.
     */
    @Override
    public void setPreferencesGeneralScreens(PreferencesGeneralPresenter presenter) {
        showParentalControlScreen(presenter);
        showNotificationScreen(presenter);
        showNielsenScreen(presenter);
    }

    @Override
    public void onDiagnosticChanged(Boolean isDiagnosticActive) {
        dependencies.appSettingsManager.setDiagnosticsEnabled(isDiagnosticActive);
    }

    @Override
    public void retrieveNotificationSettings(
            PreferencesNotificationSettingsPresenter presenter) {
        if (dependencies.appSettingsManager.isNotificationsEnabled()) {
            presenter.presentNotificationSettingEnabled();
        } else {
            presenter.presentNotificationSettingDisabled();
        }
    }

    @Override
    public void onNotificationSettingsChanged(Boolean isNotificationActive,
                                              PreferencesNotificationSettingsPresenter presenter) {
        // The choice is stored first, then the registrar and the view follow the same value.
        // isNotificationActive is unboxed in the if below, so a null value throws there after it
        // has been stored.
        dependencies.appSettingsManager.setNotificationsEnabled(isNotificationActive);

        if (isNotificationActive) {
            dependencies.notificationsRegistrar.register();
            presenter.presentNotificationSettingEnabled();
        } else {
            dependencies.notificationsRegistrar.unregister();
            presenter.presentNotificationSettingDisabled();
        }
    }

    @Override
    public void retrieveHDFilteringState(PreferencesEnhancedHDSettingsPresenter presenter) {
        User user = dependencies.authManager.getUser();
        // Enabled only when a user exists and hasHDService returns a non-null true. A null user or
        // a null answer both give false. The value comes from the account's HD service, not from
        // the filtering flag stored by onHDFilteringStateChange.
        boolean isEnabled = user != null && user.hasHDService() != null
                        ? user.hasHDService() : false;
        presenter.presentHDFilteringState(isEnabled);
    }

    @Override
    public void onHDFilteringStateChange(boolean aboveSD) {
        // The cached guide channel models are cleared after the new filter state is saved, so the
        // guide does not keep models made before the change.
        dependencies.appSettingsManager.setHDFilteringState(aboveSD);
        dependencies.guideChannelPresentationModelCache.clear();
    }

    @Override
    public void onLanguageFilteringStateChange(boolean isLanguageFilteringActive) {
        dependencies.appSettingsManager.setLanguageFilteringState(isLanguageFilteringActive);
        // The home-page cache is cleared after the new language filter is stored, so the page is
        // rebuilt with the new filter.
        dependencies.homePageContentCache.clear();
    }

    @Override
    public void retrieveNotificationSubscriptions(PreferencesNotificationSettingsPresenter presenter) {
        // All three subscription lists are read fresh from the notification state manager on each
        // call.
        presenter.presentEpgNotificationSubscription(
                dependencies.notificationStateManager.getEPGNotificationSubscriptions());
        presenter.presentVodNotificationSubscription(
                dependencies.notificationStateManager.getVODNotificationSubscriptions());
        presenter.presentTeamNotificationSubscription(
                dependencies.notificationStateManager.getTeamNotificationSubscriptions());
    }

    @Override
    public void removeEPGNotificationSubscription(int positionToRemove,
                                                  PreferencesNotificationSettingsPresenter presenter) {
        presentRemovedNotificationSubscription(presenter,
                dependencies.notificationStateManager
                        .removeEPGNotificationSubscription(positionToRemove));
    }

    /**
     * Shared by the three remove methods. On success the whole subscription screen is re-read and
     * re-presented, including the lists that did not change. On failure only the failure view is
     * shown.
     */
    private void presentRemovedNotificationSubscription(PreferencesNotificationSettingsPresenter presenter,
                                                        boolean isNotificationSucceeded) {
        if (isNotificationSucceeded) {
            retrieveNotificationSubscriptions(presenter);
        } else {
            presenter.presentNotificationSubscriptionFailed();
        }
    }

    @Override
    public void removeVodNotificationSubscription(String vodId,
                                                  int positionToRemove,
                                                  PreferencesNotificationSettingsPresenter presenter) {
        presentRemovedNotificationSubscription(presenter,
                dependencies.notificationStateManager
                        .removeVODNotificationSubscription(vodId + "", positionToRemove));

    }

    @Override
    public void removeTeamsNotificationSubscription(int teamResId,
                                                    PreferencesNotificationSettingsPresenter presenter) {
        presentRemovedNotificationSubscription(presenter,
                dependencies.notificationStateManager
                        .removeTeamNotificationSubscription(teamResId));

    }

    @Override
    public void onRecordingSettingsTypeChanged(FirstRun firstRun) {
        dependencies.appSettingsManager.setFirstRun(firstRun);
    }

    @Override
    public void onRecordingSettingsTimeDomainChanged(TimeDomain timeDomain) {
        dependencies.appSettingsManager.setTimeDomain(timeDomain);
    }

    @Override
    public void onRecordingSettingsKeepUntilChanged(KeepUntil keepUntil) {
        dependencies.appSettingsManager.setKeepUntil(keepUntil);
    }

    @Override
    public void onEndRecordingSettingsChanged(Integer endRecording) {
        dependencies.appSettingsManager.setEndRecording(endRecording);
    }

    @Override
    public void onCellularStreamingChanged(Boolean isStreamingAllowed) {
        // A null isStreamingAllowed throws here on unboxing, before anything is logged or stored.
        // Otherwise the event is logged with ON or OFF first and the setting is saved afterwards.
        String switchStatus = isStreamingAllowed ? "ON" : "OFF";
        dependencies.flurry.logEvent(FlurryEvent.SETTINGS_STREAM_VIDEO_OVER_3G, FlurryHelper.simpleMap("SWITCH_STATUS", switchStatus));
        dependencies.appSettingsManager.setCellularStreamingAllowed(isStreamingAllowed);
    }

    @Override
    public void onWarningTypeChanged(int warningType) {
        dependencies.appSettingsManager.setMobileDataWarningType(warningType);
    }

    @Override
    public void onBingeModeSettingsChanged(Boolean enabled) {
        dependencies.appSettingsManager.setBingeModeEnabled(enabled);
    }

    private boolean isUserSubAccountType() {
        User user = dependencies.authManager.getUser();
        // A null user counts as a sub account, so the parental controls section is hidden when no
        // one is signed in. Any account type other than exactly "M" is treated the same way.
        return user == null || !user.getAccountType().equals("M");
    }

    private boolean isGoogleDevice() {
        return dependencies.isGoogleDevice;
    }

    private boolean isNielsenSDKEnabled() {
        return dependencies.nielsenSDK.isNielsenEnabled();
    }

    private void showParentalControlScreen(PreferencesGeneralPresenter presenter) {
        if (isUserSubAccountType()) {
            presenter.hideParentalControlsScreen();
        }
    }

    private void showNotificationScreen(PreferencesGeneralPresenter presenter) {
        if (!isGoogleDevice())
            presenter.hideNotificationsScreen();
    }

    private void showNielsenScreen(PreferencesGeneralPresenter presenter) {
        if (!isNielsenSDKEnabled()) {
            presenter.hideNielsenScreen();
        }
    }

    /**
     * Holder of the nine collaborators. The fields are assigned only in the constructor, and the
     * outer class reads these private fields directly.
     */
    public static class PreferencesUseCaseImplDependencies {
        private AuthenticationStateManager authManager;
        private boolean isGoogleDevice;
        private INielsenSdk nielsenSDK;
        private FlurryHelper flurry;
        private AppSettingsManager appSettingsManager;
        private NotificationStateManager notificationStateManager;
        private NotificationsRegistrar notificationsRegistrar;
        private GuideChannelPresentationModelCache guideChannelPresentationModelCache;
        private HomePageContentCache homePageContentCache;

        public PreferencesUseCaseImplDependencies(
                AuthenticationStateManager authManager,
                @IsGoogleDevice boolean isGoogleDevice,
                INielsenSdk nielsenSDK,
                FlurryHelper flurry,
                AppSettingsManager appSettingsManager,
                NotificationStateManager notificationStateManager,
                NotificationsRegistrar notificationsRegistrar,
                GuideChannelPresentationModelCache guideChannelPresentationModelCache,
                HomePageContentCache homePageContentCache) {
            this.authManager = authManager;
            this.isGoogleDevice = isGoogleDevice;
            this.nielsenSDK = nielsenSDK;
            this.flurry = flurry;
            this.appSettingsManager = appSettingsManager;
            this.notificationStateManager = notificationStateManager;
            this.notificationsRegistrar = notificationsRegistrar;
            this.guideChannelPresentationModelCache = guideChannelPresentationModelCache;
            this.homePageContentCache = homePageContentCache;
        }
    }
}
