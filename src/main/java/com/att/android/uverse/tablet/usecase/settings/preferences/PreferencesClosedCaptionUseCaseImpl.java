/*
 * Stores closed caption preference changes through the caption provider and reports the resulting
 * state to the presenter. Every change handler first writes one value, then rebuilds a full
 * presentation model from the provider's current values and sends it as a preview update, so the
 * preview shows all stored settings and not only the changed one. Loading presents the same
 * rebuilt model. Resetting presents a fixed default model and writes nothing to the provider.
 */
package com.att.android.uverse.tablet.usecase.settings.preferences;

import com.att.android.uverse.tablet.prefs.EnhancedCCDefaults;
import com.att.android.uverse.tablet.prefs.EnhancedClosedCaptionProvider;
import com.att.android.uverse.tablet.prefs.PreferencesClosedCaptionPresentationModel;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesClosedCaptionPresenter;

/**
 * The implementation of the closed caption preferences use cases. Dependencies for implementation
 * are injected through {@link com.att.android.uverse.tablet.usecase.settings.preferences.PreferencesClosedCaptionUseCaseImpl.PreferencesClosedCaptionUseCaseImplDependencies}
 */
public class PreferencesClosedCaptionUseCaseImpl implements PreferencesClosedCaptionUseCase {

    /**
     * Assigned once in the constructor; its caption provider is the only store this class reads or
     * writes.
     */
    private PreferencesClosedCaptionUseCaseImplDependencies dependencies;

    public PreferencesClosedCaptionUseCaseImpl(PreferencesClosedCaptionUseCaseImplDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public void retrievePreferences(PreferencesClosedCaptionPresenter presenter) {
        // Loading uses presentPreferences, while the change handlers below use updatePreview with
        // the same kind of model.
        presenter.presentPreferences(getActivePreferencesClosedCaptionPresentationModel());
    }

    @Override
    public void onCCTextHighlightOpacityChanged(int newOpacity, PreferencesClosedCaptionPresenter presenter) {
        // The write must come before the rebuild, because the model is read back from the provider
        // and would otherwise show the old opacity.
        dependencies.enhancedClosedCaptionProvider.setCCTextHighlightOpacity(newOpacity);
        presenter.updatePreview(getActivePreferencesClosedCaptionPresentationModel());
    }

    @Override
    public void onCCTextHighlightColorIdChanged(int newColorID, PreferencesClosedCaptionPresenter presenter) {
        dependencies.enhancedClosedCaptionProvider.setCCTextHighlightColorId(newColorID);
        presenter.updatePreview(getActivePreferencesClosedCaptionPresentationModel());
    }

    @Override
    public void onCCTextEdgeIdChanged(int newEdgeID, PreferencesClosedCaptionPresenter presenter) {
        dependencies.enhancedClosedCaptionProvider.setCCTextEdgeId(newEdgeID);
        presenter.updatePreview(getActivePreferencesClosedCaptionPresentationModel());
    }

    @Override
    public void onCCTextOpacityChanged(int newTextOpacity, PreferencesClosedCaptionPresenter presenter) {
        dependencies.enhancedClosedCaptionProvider.setCCTextOpacity(newTextOpacity);
        presenter.updatePreview(getActivePreferencesClosedCaptionPresentationModel());
    }

    @Override
    public void onCCBackgroundOpacityChanged(int newColorOpacity, PreferencesClosedCaptionPresenter presenter) {
        dependencies.enhancedClosedCaptionProvider.setCCBackgroundOpacity(newColorOpacity);
        presenter.updatePreview(getActivePreferencesClosedCaptionPresentationModel());
    }

    @Override
    public void onCCBackgroundColorIdChanged(int newColorID, PreferencesClosedCaptionPresenter presenter) {
        dependencies.enhancedClosedCaptionProvider.setCCBackgroundColorId(newColorID);
        presenter.updatePreview(getActivePreferencesClosedCaptionPresentationModel());
    }

    @Override
    public void onCCTextColorIdChanged(int newColorID, PreferencesClosedCaptionPresenter presenter) {
        dependencies.enhancedClosedCaptionProvider.setCCTextColorId(newColorID);
        presenter.updatePreview(getActivePreferencesClosedCaptionPresentationModel());
    }

    @Override
    public void onCCTextSizeMultiplierChanged(float newSizeMultiplier, PreferencesClosedCaptionPresenter presenter) {
        dependencies.enhancedClosedCaptionProvider.setCCTextSizeMultiplier(newSizeMultiplier);
        presenter.updatePreview(getActivePreferencesClosedCaptionPresentationModel());
    }

    @Override
    public void onCCTextFontChanged(String newFontType, PreferencesClosedCaptionPresenter presenter) {
        dependencies.enhancedClosedCaptionProvider.setCCTextFont(newFontType);
        presenter.updatePreview(getActivePreferencesClosedCaptionPresentationModel());
    }

    private PreferencesClosedCaptionPresentationModel getActivePreferencesClosedCaptionPresentationModel() {
        // Reads all nine caption values from the provider on every call and builds a new model, so
        // no state is cached in this class.
        return new PreferencesClosedCaptionPresentationModel.Builder()
                .setTextColor(dependencies.enhancedClosedCaptionProvider.getCCTextColorId())
                .setTextSizeMultiplier(dependencies.enhancedClosedCaptionProvider.getCCTextSizeMultiplier())
                .setTextFont(dependencies.enhancedClosedCaptionProvider.getCCTextFont())
                .setBackgroundColor(dependencies.enhancedClosedCaptionProvider.getCCBackgroundColorId())
                .setBackgroundOpacity(dependencies.enhancedClosedCaptionProvider.getCCBackgroundOpacity())
                .setTextOpacity(dependencies.enhancedClosedCaptionProvider.getCCTextOpacity())
                .setTextHighlightColor(dependencies.enhancedClosedCaptionProvider.getCCTextHighlightColorId())
                .setTextHighlightOpacity(dependencies.enhancedClosedCaptionProvider.getCCTextHighlightOpacity())
                .setTextEdge(dependencies.enhancedClosedCaptionProvider.getCCTextEdgeType())
                .build();
    }

    @Override
    public void resetToDefaults(PreferencesClosedCaptionPresenter presenter) {
        // Defaults are background opacity 50, text opacity 100, highlight opacity 0, size
        // multiplier 1.33 and the Roboto regular font; the colors and edge come from
        // EnhancedCCDefaults. The provider keeps its stored values, so a later retrievePreferences
        // presents those values instead of these.
        presenter.presentPreferences(new PreferencesClosedCaptionPresentationModel.Builder()
                        .setBackgroundOpacity(50)
                        .setBackgroundColor(EnhancedCCDefaults.BACKGROUND_COLOR_ID)
                        .setTextFont("fonts/Roboto-Regular.ttf")
                        .setTextHighlightOpacity(0)
                        .setTextHighlightColor(EnhancedCCDefaults.TEXT_HIGHLIGHT_COLOR_ID)
                        .setTextColor(EnhancedCCDefaults.TEXT_COLOR_ID)
                        .setTextEdge(EnhancedCCDefaults.TEXT_EDGE)
                        .setTextOpacity(100)
                        .setTextSizeMultiplier(1.33f)
                        .build()
        );
    }

    /**
     * Wraps the single caption provider so the constructor signature stays fixed if more
     * collaborators are added.
     */
    public static class PreferencesClosedCaptionUseCaseImplDependencies {

        private EnhancedClosedCaptionProvider enhancedClosedCaptionProvider;

        public PreferencesClosedCaptionUseCaseImplDependencies(EnhancedClosedCaptionProvider enhancedClosedCaptionProvider) {
            this.enhancedClosedCaptionProvider = enhancedClosedCaptionProvider;
        }
    }
}
