/*
 * Callbacks for the main parental-controls screen: show or reset the preferences from a model, and
 * show the master-account, sub-account or no-account view.
 */
package com.att.android.uverse.tablet.usecase.settings.preferences.presentation;

public interface PreferencesParentalControlsPresenter {
    void presentParentalControlsPreferences(PreferencesParentalControlsPresentationModel preferencesPresentationModel);
    void presentResetPreferences(PreferencesParentalControlsPresentationModel parentalControlsPreferences);
    void presentMasterAccount();
    void presentSubAccount();
    void presentNoAccount();
}
