package com.lanlaza.nexplayerengine;

import android.graphics.Rect;

/**
 * What every caption extractor offers its renderer.
 */
interface CaptionExtractorCommonInterface {

    /**
     * The pixel rectangle of a caption window of the given size.
     */
    Rect getCaptionPosition(NexCaptionWindowRect rect, int captionWidth, int captionHeight);

    void clear();
}
