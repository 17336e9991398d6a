/*
 * Reads the closed-caption choices held by a presentation model and returns them as plain values
 * that another caption renderer can use. Colour preferences are stored as colour resource ids, and
 * one private lookup maps them to ARGB ints. Opacities pass through unchanged, and size becomes a
 * percentage of a base of 100. The font path is opened from the asset manager given to the
 * constructor, and the edge style becomes its enum ordinal. Each getter reads the model at the
 * moment it is called, so later changes to the model appear on the next call.
 */
package com.att.android.uverse.tablet.prefs;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;

import com.att.android.uverse.R;

/**
 * Converts caption preferences into the plain values another caption renderer takes: ARGB colours,
 * raw opacities, a percentage size, the typeface from the app's assets, and an edge ordinal.
 */
public class ncbuEnhancedCCFormatAdapter {

    private static final int BASE_TEXT_SIZE = 100;
    private AssetManager mAssets;
    private PreferencesClosedCaptionPresentationModel mPreferencesClosedCaptionPresentationModel;

    public ncbuEnhancedCCFormatAdapter(
            PreferencesClosedCaptionPresentationModel preferencesClosedCaptionPresentationModel, AssetManager assets) {
        this.mPreferencesClosedCaptionPresentationModel = preferencesClosedCaptionPresentationModel;
        this.mAssets = assets;
    }

    public int getClosedCaptionTextColor() {
        return convertColorIdToColor(mPreferencesClosedCaptionPresentationModel.getTextColor());
    }

    public int getClosedCaptionTextOpacity() {
        return mPreferencesClosedCaptionPresentationModel.getTextOpacity();
    }

    public int getClosedCaptionTextSize() {
        // The multiplier scales the base of 100 and the result is rounded: a multiplier of 0.75
        // gives 75, and 1.5 gives 150.
        return Math.round(BASE_TEXT_SIZE * mPreferencesClosedCaptionPresentationModel.getTextSizeMultiplier());
    }

    public Typeface getClosedCaptionTypeFace() {
        return Typeface.createFromAsset(mAssets, mPreferencesClosedCaptionPresentationModel.getTextFont());
    }

    public int getClosedCaptionHightlightBackgroundColor() {
        return convertColorIdToColor(mPreferencesClosedCaptionPresentationModel.getTextHighlightColor());
    }

    public int getClosedCaptionHightlightBackgroundOpacity() {
        return mPreferencesClosedCaptionPresentationModel.getTextHighlightOpacity();
    }

    public int getClosedCaptionBackgroundColor() {
        return convertColorIdToColor(mPreferencesClosedCaptionPresentationModel.getBackgroundColor());
    }

    public int getClosedCaptionBackgroundOpacity() {
        return mPreferencesClosedCaptionPresentationModel.getBackgroundOpacity();

    }

    public int getClosedCaptionEdgeType() {
        // The number is the enum's declaration position, so reordering the edge enum changes the
        // value the receiving renderer sees.
        return mPreferencesClosedCaptionPresentationModel.getTextEdge().ordinal();
    }

    /**
     * A null id and any id outside the seven listed resources both fall through to white, so a
     * missing or unknown preference shows as white.
     */
    private int convertColorIdToColor(Integer colorId) {
        Integer color = Color.WHITE;

        if (colorId == null) {
            color = Color.WHITE;
        } else if (colorId == R.color.black) {
            color = Color.BLACK;
        } else if (colorId == R.color.red) {
            color = Color.RED;
        } else if (colorId == R.color.green) {
            color = Color.GREEN;
        } else if (colorId == R.color.blue) {
            color = Color.BLUE;
        } else if (colorId == R.color.yellow) {
            color = Color.YELLOW;
        } else if (colorId == R.color.magenta) {
            color = Color.MAGENTA;
        } else if (colorId == R.color.cyan) {
            color = Color.CYAN;
        } else {
            color = Color.WHITE;
        }
        return color;
    }

}
