/*
 * Callbacks for the accounts settings screen: show the accounts model, and show or hide the
 * change-PIN view for a given user id.
 */
package com.att.android.uverse.tablet.usecase.settings.preferences.presentation;

public interface PreferencesParentalControlsAccountsSettingsPresenter {
    void presentParentalControlsAccountsSettingsPreferences(PreferencesParentalControlsAccountsSettingsPresentationModel model);

    void presentChangePinCodePreferences(String userId);

    void hideChangePinCodePreferences();
}
