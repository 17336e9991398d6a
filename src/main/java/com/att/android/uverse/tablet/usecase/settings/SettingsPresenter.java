/*
 * Receives settings outcomes: which parental control PIN dialog to open, whether an entered PIN
 * matched, and that hidden features are disabled.
 */
package com.att.android.uverse.tablet.usecase.settings;

public interface SettingsPresenter {
    void presentParentalControlsPinCreationDialog();

    void presentParentalControlsPinDialog();

    void presentParentalControlPinEnteredCorrectly();

    void presentParentalControlPinEnteredIncorrectly();

    void presentHiddenFeaturesDisabled();
}
