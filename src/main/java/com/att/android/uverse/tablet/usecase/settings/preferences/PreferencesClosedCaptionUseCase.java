/*
 * Declares the closed caption preference operations. One call loads the current preferences, each
 * change handler takes the new value of one caption attribute, and one call restores defaults.
 * Every method also takes the presenter to report to, which is why all of them return void.
 */
package com.att.android.uverse.tablet.usecase.settings.preferences;

import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesClosedCaptionPresenter;

/**
 * The definitions of public use cases for Preferences Closed Caption presentation.
 * <p/>
 * Use cases should contain only non-android specific input parameters.
 */
public interface PreferencesClosedCaptionUseCase {

    public void retrievePreferences(PreferencesClosedCaptionPresenter presenter);

    public void onCCTextHighlightOpacityChanged(int opacity, PreferencesClosedCaptionPresenter presenter);

    public void onCCTextHighlightColorIdChanged(int newColorID, PreferencesClosedCaptionPresenter presenter);

    public void onCCTextEdgeIdChanged(int newEdgeID, PreferencesClosedCaptionPresenter presenter);

    public void onCCTextOpacityChanged(int newTextOpacity, PreferencesClosedCaptionPresenter presenter);

    public void onCCBackgroundOpacityChanged(int newColorOpacity, PreferencesClosedCaptionPresenter presenter);

    public void onCCBackgroundColorIdChanged(int newColorID, PreferencesClosedCaptionPresenter presenter);

    public void onCCTextColorIdChanged(int newColorID, PreferencesClosedCaptionPresenter presenter);

    /**
     * The size is a float multiplier, while the color, edge and opacity handlers take int ids or
     * levels, and the font is a string.
     */
    public void onCCTextSizeMultiplierChanged(float newSizeMultiplier, PreferencesClosedCaptionPresenter presenter);

    public void onCCTextFontChanged(String newFontType, PreferencesClosedCaptionPresenter presenter);

    public void resetToDefaults(PreferencesClosedCaptionPresenter presenter);
}
