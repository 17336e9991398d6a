/*
 * Callbacks that each hide one settings screen; none take arguments.
 */
package com.att.android.uverse.tablet.usecase.settings.preferences.presentation;

public interface PreferencesGeneralPresenter {
    void hideNielsenScreen();
    void hideNotificationsScreen();
    void hideParentalControlsScreen();
}
