package com.att.android.uverse.tablet.view;

import android.content.Context;
import android.graphics.Color;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.prefs.PreferencesClosedCaptionPresentationModel;

/**
 * Converts caption preferences into the plain values another caption renderer takes: ARGB colours,
 * raw opacities, a percentage size, a font name without extension, and an edge ordinal.
 */
public class EspnEnhancedCCFormatAdapter {

    private static final int BASE_TEXT_SIZE = 100;
    private Context mContext;
    private PreferencesClosedCaptionPresentationModel mPreferencesClosedCaptionPresentationModel;

    public EspnEnhancedCCFormatAdapter(
            PreferencesClosedCaptionPresentationModel preferencesClosedCaptionPresentationModel, Context context) {
        this.mPreferencesClosedCaptionPresentationModel = preferencesClosedCaptionPresentationModel;
        this.mContext = context;
    }

    public int getSubtitleFontColor() {
        return convertColorIdToColor(mPreferencesClosedCaptionPresentationModel.getTextColor());
    }

    public int getSubtitleFontOpacity() {
        return mPreferencesClosedCaptionPresentationModel.getTextOpacity();
    }

    public int getSubtitleFontSizeScale() {
        // Gives a percentage of the base size. A multiplier of 1.5 gives 150, and 0.755 rounds to
        // 76.
        return Math.round(BASE_TEXT_SIZE * mPreferencesClosedCaptionPresentationModel.getTextSizeMultiplier());
    }

    public String getSubtitleFontName() {
        String subtitleFontName = mPreferencesClosedCaptionPresentationModel.getTextFont();
        // Everything from the last dot onward is dropped, so "Sans.Bold.ttf" becomes "Sans.Bold".
        // The stored name must contain a dot.
        String subTitleWithoutTTF = subtitleFontName.substring(0, (subtitleFontName.lastIndexOf(".")));
        return subTitleWithoutTTF;
    }

    public int getSubtitleFontBackgroundColor() {
        return convertColorIdToColor(mPreferencesClosedCaptionPresentationModel.getTextHighlightColor());
    }

    public int getSubtitleFontBackgroundOpacity() {
        return mPreferencesClosedCaptionPresentationModel.getTextHighlightOpacity();
    }

    public int getSubtitleWindowBackgroundColor() {
        return convertColorIdToColor(mPreferencesClosedCaptionPresentationModel.getBackgroundColor());
    }

    public int getSubtitleWindowBackgroundOpacity() {
        return mPreferencesClosedCaptionPresentationModel.getBackgroundOpacity();

    }

    public int getSubtitleFontEdgeType() {
        // The value depends on TextEdge declaration order, so reordering that enum changes what
        // the renderer receives.
        return mPreferencesClosedCaptionPresentationModel.getTextEdge().ordinal();
    }

    /**
     * Matches on resource ids, not colour values. Null and any unlisted id both give white.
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
