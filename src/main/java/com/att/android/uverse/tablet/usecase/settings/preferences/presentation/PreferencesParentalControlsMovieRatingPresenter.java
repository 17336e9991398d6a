/*
 * A single callback that passes the whole parental-controls model when movie ratings change.
 */
package com.att.android.uverse.tablet.usecase.settings.preferences.presentation;

public interface PreferencesParentalControlsMovieRatingPresenter {
    void presentMovieRatingsChanged(PreferencesParentalControlsPresentationModel parentalControlsPreferences);
}
