package com.att.android.uverse.tablet.prefs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.style.BackgroundColorSpan;

/**
 * Adapt the enhanced CC preferences to the formatting needed for Disney content.
 * This class is intended to avoid storing much state. The details of preference state are held
 * in the PreferencesClosedCaptionPresentationModel class.
 */
public class DisneyEnhancedCCFormatAdapter {
    private PreferencesClosedCaptionPresentationModel mPreferencesClosedCaptionPresentationModel;
    private Context mContext;

    /**
     * Init
     * @param ccPrefsModel preferences
     * @param appContext Application Context, used to get the resources.
     */
    public DisneyEnhancedCCFormatAdapter(final PreferencesClosedCaptionPresentationModel ccPrefsModel,
                                         final Context appContext) {
        mPreferencesClosedCaptionPresentationModel = ccPrefsModel;
        mContext = appContext;
    }

    /**
     * Get the Text Color from preferences, adjusting for requested opacity.
     */
    public int getTextColor() {
        // The scaled opacity is used directly as the ARGB alpha channel, so it must be in 0-255,
        // not a percent.
        final int alpha = mPreferencesClosedCaptionPresentationModel.getScaledTextOpacity();
        return buildArgbColorInteger(mPreferencesClosedCaptionPresentationModel.getTextColor(), EnhancedCCDefaults.TEXT_COLOR_ID, alpha);
    }

    /**
     * Get the font.
     */
    public Typeface getTypeface() {
        // Load the TTF font file from the assets
        return Typeface.createFromAsset(mContext.getAssets(), mPreferencesClosedCaptionPresentationModel.getTextFont());
    }

    /**
     * Get the Text Background Color from preferences, adjusting for requested opacity.
     */
    public int getBackgroundColor() {
        final int alpha = mPreferencesClosedCaptionPresentationModel.getScaledBackgroundOpacity();
        return buildArgbColorInteger(mPreferencesClosedCaptionPresentationModel.getBackgroundColor(), EnhancedCCDefaults.BACKGROUND_COLOR_ID, alpha);
    }

    /**
     * Get the Text Background Color
     */
    public BackgroundColorSpan getTextHighlightColorSpan() {
        final int alpha = mPreferencesClosedCaptionPresentationModel.getScaledTextHighlightOpacity();
        final int textHighlightColor = buildArgbColorInteger(mPreferencesClosedCaptionPresentationModel.getTextHighlightColor(), EnhancedCCDefaults.TEXT_HIGHLIGHT_COLOR_ID, alpha);
        return new BackgroundColorSpan(textHighlightColor);
    }

    /**
     * Get the Text Size
     */
    public float getTextSize() {
        // With the default multiplier this is 1.33 * 14 = 18.62.
        return mPreferencesClosedCaptionPresentationModel.getTextSizeMultiplier() * EnhancedCCDefaults.TEXT_SIZE;
    }

    /**
     * Get User selected TextEdge Style
     */
    public EnhancedCCDefaults.TextEdge getEdgeStyle() {
        return mPreferencesClosedCaptionPresentationModel.getTextEdge();
    }

    /**
     * Create an ARGB color integer for Disney CC.
     * @param colorId ID of an Android color to use.
     * @param fallbackColorId ID of an Android color to use if the resource was not found.
     * @param alpha alpha channel value
     * @return ARGB color
     */
    private int buildArgbColorInteger(final int colorId, final int fallbackColorId, final int alpha) {
        // Resolution falls back in order: requested ID, then the default ID for this property,
        // then white. The result is always a color.
        int newColor;
        try {
            newColor = mContext.getResources().getColor(colorId);
        } catch (Resources.NotFoundException e) {
            try {
                // requested color wasn't found, try using fallback to prevent throwing an error.
                newColor = mContext.getResources().getColor(fallbackColorId);
            } catch (Resources.NotFoundException e2) {
                // this shouldn't happen unless one of the preference defaults don't exist!
                newColor = Color.WHITE;
            }
        }
        // The resource color's own alpha is discarded and replaced by the given alpha.
        return Color.argb(alpha,
                Color.red(newColor),
                Color.green(newColor),
                Color.blue(newColor));
    }
}
