/*
 * Declares the general preferences use case. The retrieve and set-screens methods read state and
 * push it to the presenter they are given. The on...Changed methods store a new setting value from
 * the screen, and the notification toggle also reports back through its presenter. The three
 * remove methods delete a subscription and then report either the refreshed subscription lists or
 * a failure through the same notification presenter.
 */
package com.att.android.uverse.tablet.usecase.settings.preferences;

import com.att.android.uverse.FirstRun;
import com.att.android.uverse.KeepUntil;
import com.att.android.uverse.TimeDomain;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesEnhancedHDSettingsPresenter;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesGeneralPresenter;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesNotificationSettingsPresenter;

public interface PreferencesUseCase {

    /**
     * The implementation only hides sections here: parental controls, notifications or the Nielsen
     * screen, depending on the current user, the device flag and the SDK state.
     */
    void setPreferencesGeneralScreens(PreferencesGeneralPresenter presenter);

    void onDiagnosticChanged(Boolean isDiagnosticActive);

    void retrieveNotificationSettings(PreferencesNotificationSettingsPresenter presenter);

    void onNotificationSettingsChanged(Boolean isNotificationActive, PreferencesNotificationSettingsPresenter presenter);

    void retrieveHDFilteringState(PreferencesEnhancedHDSettingsPresenter presenter);

    /**
     * The implementation names this parameter aboveSD; it is stored as the HD filtering state.
     */
    void onHDFilteringStateChange(boolean isHDFilteringActive);

    void onLanguageFilteringStateChange(boolean isLanguageFilteringActive);

    void retrieveNotificationSubscriptions(PreferencesNotificationSettingsPresenter presenter);

    void removeEPGNotificationSubscription(int positionToRemove, PreferencesNotificationSettingsPresenter presenter);

    void removeVodNotificationSubscription(String vodId, int positionToRemove, PreferencesNotificationSettingsPresenter presenter);

    void removeTeamsNotificationSubscription(int teamResId, PreferencesNotificationSettingsPresenter presenter);

    void onRecordingSettingsTypeChanged(FirstRun firstRun);

    void onRecordingSettingsTimeDomainChanged(TimeDomain timeDomain);

    void onRecordingSettingsKeepUntilChanged(KeepUntil keepUntil);

    void onEndRecordingSettingsChanged(Integer endRecording);

    void onCellularStreamingChanged(Boolean isStreamingAllowed);

    void onWarningTypeChanged(int warningType);

    void onBingeModeSettingsChanged(Boolean enabled);
}
