/*
 * A single callback that passes the whole parental-controls model when the TV rating level
 * changes.
 */
package com.att.android.uverse.tablet.usecase.settings.preferences.presentation;

public interface PreferencesParentalControlsTvRatingPresenter {
    void presentTvRatingControlLevelChanged(PreferencesParentalControlsPresentationModel parentalControlsPreferences);
}
