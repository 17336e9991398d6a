/*
 * A single callback that passes the whole parental-controls model when a locked channel changes.
 */
package com.att.android.uverse.tablet.usecase.settings.preferences.presentation;

public interface PreferencesParentalControlsLockedChannelsPresenter {
    void presentLockedChannelChanged(PreferencesParentalControlsPresentationModel parentalControlsPreferences);
}
