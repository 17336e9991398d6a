/*
 * A single callback that tells the view whether HD filtering is on.
 */
package com.att.android.uverse.tablet.usecase.settings.preferences.presentation;

public interface PreferencesEnhancedHDSettingsPresenter {
    void presentHDFilteringState(boolean enabled);
}
