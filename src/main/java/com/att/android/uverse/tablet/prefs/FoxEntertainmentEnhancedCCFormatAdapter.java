package com.att.android.uverse.tablet.prefs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.att.android.uverse.R;

/**
 * Handles conversion of UVerse settings to those needed by Fox media content providers.
 */
public class FoxEntertainmentEnhancedCCFormatAdapter {
    private PreferencesClosedCaptionPresentationModel preferencesClosedCaptionPresentationModel;
    private Context context;
    private static final int BASE_TEXT_SIZE = 12;

    /**
     * Constructor for FoxEntertainmentEnhancedCCFormatAdapter
     * @param preferencesClosedCaptionPresentationModel CC preferences
     * @param context context used to load the font assets
     */
    public FoxEntertainmentEnhancedCCFormatAdapter(PreferencesClosedCaptionPresentationModel preferencesClosedCaptionPresentationModel, Context context) {
        this.preferencesClosedCaptionPresentationModel = preferencesClosedCaptionPresentationModel;
        this.context = context;
    }


    /**
     * Returns the caption text style value based on edge type.
     * @return the caption text style value
     */
    public int getCaptionTextStyle() {
        // Each edge type maps to a fixed player style code; NONE and any unlisted value both give
        // 1.
        EnhancedCCDefaults.TextEdge edgeType = preferencesClosedCaptionPresentationModel.getTextEdge();
        int style;
        // map the edge type to the player's caption text style code
        switch (edgeType) {
            case DROP_SHADOW:
                style = 2;
                break;
            case UNIFORM:
                style = 3;
                break;
            case NONE:
                style = 1;
                break;
            case DEPRESSED:
                style = 5;
                break;
            case RAISED:
                style = 4;
                break;
            default:
                style = 1;
        }
        return style;
    }

    /**
     * Returns the text window color value
     * @return the text window color
     */
    public int getTextWindowColor() {
        // always transparent so that it exposes the video.
        return Color.argb(0,0,0,0);
    }

    private int adjustAlpha(int color, float alphaPercentage) {
        // Scales the color's own alpha rather than replacing it: opaque black at 50 percent gives
        // round(255 * 0.5) = 128.
        int withAlpha = Math.round(Color.alpha(color)*(alphaPercentage/100));
        return Color.argb(withAlpha,Color.red(color),
                Color.green(color),Color.blue(color));
    }

    /**
     * Returns the text background color value
     * @return the alpha adjusted background color value
     */
    public int getTextBackgroundColor(){
        // The opacity is a percent (0-100), passed straight to adjustAlpha.
        int backgroundAlphaPercentage = preferencesClosedCaptionPresentationModel.getBackgroundOpacity();
        return adjustAlpha(convertColorIdToColor(preferencesClosedCaptionPresentationModel.getBackgroundColor()), backgroundAlphaPercentage);
    }


    /**
     * Returns the preference text size
     * @return value of text size based on the default 12pt font size.
     */
    public int getTextSize() {
        // normalize the percent and let rounding take care of the fractional portion
        return Math.round( (preferencesClosedCaptionPresentationModel.getTextSizeMultiplier()) * BASE_TEXT_SIZE);
    }

    /**
     * If the saved value is valid, get it. If not, return the default.
     *
     * @return color in int representation
     */
    private int convertColorIdToColor(Integer colorId) {
        // use white as the default font color
        if (colorId == null) {
            // A null ID, or any ID not matched below, maps to white.
            return Color.WHITE;
        }
        else if (colorId == R.color.black) {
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

    /**
     * Returns the text alpha value.
     * @return the alpha adjusted text color value.
     */
    public int getTextColor(){
        int textAlphaPercentage = preferencesClosedCaptionPresentationModel.getTextOpacity();
        // The color comes from framework Color constants, so alpha is always 255 before scaling.
        // For example, 100 percent leaves it opaque.
        return adjustAlpha(convertColorIdToColor(preferencesClosedCaptionPresentationModel.getTextColor()), textAlphaPercentage );
    }

    /**
     * Returns Caption Style Typeface
     * @return the current selected font as typeface
     */
    public Typeface getTypeface(){
        String fonturl = preferencesClosedCaptionPresentationModel.getTextFont();
        // The stored font is an asset path such as EnhancedCCDefaults.FONT, resolved from the
        // app's assets.
        return Typeface.createFromAsset(context.getAssets(), fonturl);
    }
}
