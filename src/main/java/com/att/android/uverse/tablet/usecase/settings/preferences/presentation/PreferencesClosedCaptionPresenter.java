/*
 * Closed-caption preference models go to the view: one call shows the whole preferences screen,
 * the other refreshes only the caption preview.
 */
package com.att.android.uverse.tablet.usecase.settings.preferences.presentation;

import com.att.android.uverse.tablet.prefs.PreferencesClosedCaptionPresentationModel;

public interface PreferencesClosedCaptionPresenter {
    void presentPreferences(PreferencesClosedCaptionPresentationModel preferencesPresentationModel);

    void updatePreview(PreferencesClosedCaptionPresentationModel closedCaptionPresentationModel);
}
