package com.att.android.uverse.tablet.prefs;

import android.content.Context;
import android.graphics.Color;

import com.att.android.uverse.R;

/**
 * Adapt the enhanced CC preferences to the formatting needed for ESPN content.
 */
public class ESPNEnhancedCCFormatAdapter {
    /**
     * Sizes are given to the player as a percent of base size, so 100 means unscaled.
     */
    private static final int BASE_TEXT_SIZE = 100;
    private PreferencesClosedCaptionPresentationModel mPreferencesClosedCaptionPresentationModel;

    /**
     * Init
     * @param ccPrefsModel preferences
     */
    public ESPNEnhancedCCFormatAdapter(final PreferencesClosedCaptionPresentationModel ccPrefsModel, final Context appContext) {
        mPreferencesClosedCaptionPresentationModel = ccPrefsModel;
    }

    /**
     * If the saved value is valid, get it. If not, return the default.
     *
     * @return font color
     */
    public int getSubtitleFontColor() {
        final Integer savedFontColor = mPreferencesClosedCaptionPresentationModel.getTextColor();
        // Returns framework Color constants, not the colors defined in resources.
        return convertColorIdToColor(savedFontColor);
    }

    /**
     * Get the saved text opacity.
     *
     * @return font opacity value in percent
     */
    public int getSubtitleFontOpacity() {
        // Unlike the Disney adapter, this hands over the raw percent, not a 0-255 alpha.
        return mPreferencesClosedCaptionPresentationModel.getTextOpacity();
    }

    /**
     * Get the saved text size scale.
     *
     * @return font size scale (percent of base size)
     */
    public int getSubtitleFontSizeScale() {
        // normalize the percent and let rounding take care of the fractional portion
        return Math.round(mPreferencesClosedCaptionPresentationModel.getTextSizeMultiplier() * BASE_TEXT_SIZE);
    }

    /**
     * Get the saved font name.
     *
     * @return font name
     */
    public String getSubtitleFontName() {
        // The name must contain a dot: "fonts/Roboto-Regular.ttf" gives "fonts/Roboto-Regular".
        // Without one, lastIndexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        final String fullFontName = mPreferencesClosedCaptionPresentationModel.getTextFont();
        // remove the extension
        return fullFontName.substring(0, fullFontName.lastIndexOf("."));
    }

    /**
     * If the saved value is valid, get it. If not, return the default.
     *
     * @return font background color
     */
    public int getSubtitleFontBackgroundColor() {
        final Integer savedFontBackgroundColor = mPreferencesClosedCaptionPresentationModel.getTextHighlightColor();
        return convertColorIdToColor(savedFontBackgroundColor);
    }

    /**
     * Get the saved text highlight opacity.
     *
     * @return font background opacity
     */
    public int getSubtitleFontBackgroundOpacity() {
        return mPreferencesClosedCaptionPresentationModel.getTextHighlightOpacity();
    }

    /**
     * If the saved value is valid, get it. If not, return the default.
     *
     * @return subtitle window background color
     */
    public int getSubtitleWindowBackgroundColor() {
        final Integer savedBackgroundColor = mPreferencesClosedCaptionPresentationModel.getBackgroundColor();
        return convertColorIdToColor(savedBackgroundColor);
    }

    /**
     * Get the saved background opacity.
     *
     * @return subtitle window background opacity
     */
    public int getSubtitleWindowBackgroundOpacity() {
        return mPreferencesClosedCaptionPresentationModel.getBackgroundOpacity();
    }

    /**
     * Get the saved text edge type.
     *
     * @return subtitle font edge type
     */
    public int getSubtitleFontEdgeType() {

        // Current mapping:
        // 0=None, 1=Raised, 2=Depressed, 3=Uniform Stroke, 4=Drop Shadow

        return mPreferencesClosedCaptionPresentationModel.getTextEdge().ordinal();
    }

    /**
     * Private function used to convert a saved color ID to int representation.
     *
     * @param colorId of color
     * @return color in int representation
     */
    private int convertColorIdToColor(Integer colorId) {
        // use white as the default font color
        if (colorId == null) {
            // A null ID, or any ID not listed below, maps to white.
            return Color.WHITE;
        }

        // colorId is unboxed here, so R.color IDs are compared by value.
        if (colorId == R.color.black) {
            return Color.BLACK;
        }

        else if (colorId == R.color.red) {
            return Color.RED;
        }

        else if (colorId == R.color.green) {
            return Color.GREEN;
        }

        else if (colorId == R.color.blue) {
            return Color.BLUE;
        }

        else if (colorId == R.color.yellow) {
            return Color.YELLOW;
        }

        else if (colorId == R.color.magenta) {
            return Color.MAGENTA;
        }

        else if (colorId == R.color.cyan) {
            return Color.CYAN;
        }

        else { // color white
            return Color.WHITE;
        }
    }

}
