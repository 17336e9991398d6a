/*
 * Settings actions started from the interface: parental control setup and PIN checks, logout, the
 * hidden features switch, the service terms address, cache clearing and log upload. Most methods
 * take the presenter that should receive the outcome, so an implementation need not hold one
 * between calls.
 */
package com.att.android.uverse.tablet.usecase.settings;

import com.att.android.uverse.tablet.usecase.settings.presentation.EulaPresenter;
import com.att.android.uverse.tablet.usecase.settings.presentation.SupportClearCachesPresenter;
import com.att.android.uverse.tablet.usecase.settings.presentation.SupportSendLogPresenter;

public interface SettingsUseCase {

    void initParentalControlsController();

    void onParentalControlPinEntry(String pinValue, SettingsPresenter settingsPresenter);

    void onParentalControlNewPinEntry(String pinValue);

    void onParentalControlsUpdatedReceivedEvent(SettingsPresenter settingsPresenter);

    void logout();

    void setHiddenFeaturesPreferences(SettingsPresenter settingsPresenter);

    void retrieveServiceTermsURL(EulaPresenter presenter);

    void clearCaches(SupportClearCachesPresenter presenter);

    void onSupportLogSent(SupportSendLogPresenter presenter);

}
