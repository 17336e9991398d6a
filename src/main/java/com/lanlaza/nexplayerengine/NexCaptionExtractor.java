package com.lanlaza.nexplayerengine;

import android.graphics.Rect;

import java.util.ArrayList;

/**
 * Base of the caption extractors: turns a closed caption into rendering attributes sized for
 * the rendering area, whose 15 caption rows set the font size.
 */
abstract class NexCaptionExtractor {

    static final int CAPTION_ROWS = 15;
    static final float FONT_TO_ROW_RATIO = 0.8f;

    /**
     * A run of caption text in one style.
     */
    static class NodeString {
        String mString;
        boolean mBold;
        boolean mItalic;
        boolean mUnderLine;
        int mFontColor;
        int mBackgroundColor;
    }

    abstract void setRenderingArea(Rect rect, float scalingFactor);

    abstract ArrayList<NexCaptionRenderingAttribute> extract(NexClosedCaption caption);

    /**
     * The font size in pixels: 80% of a caption row's height.
     */
    float getFontSize(Rect renderingArea) {
        return renderingArea.height() / (float) CAPTION_ROWS * FONT_TO_ROW_RATIO;
    }

    /**
     * The font size in percent of the rendering area's height.
     */
    float getRelativeFontSize(Rect renderingArea, float fontSize) {
        return renderingArea.height() == 0 ? 0 : fontSize * 100f / renderingArea.height();
    }
}
