/*
 * Declares read and write access to the stored enhanced closed-caption settings: colors as
 * resource IDs, opacities, font, text-size multiplier, edge style and caption state. Edge style is
 * read both as an enum and as an int ID.
 */
package com.att.android.uverse.tablet.prefs;

import com.att.android.uverse.tablet.quickplay.CCState;

/**
 * Provides access to enhanced CC settings.
 */
public interface EnhancedClosedCaptionProvider {
    int getCCBackgroundColorId();
    int getCCTextColorId();
    String getCCTextFont();
    int getCCBackgroundOpacity();
    int getCCTextOpacity();
    int getCCTextHighlightOpacity();
    int getCCTextHighlightColorId();
    float getCCTextSizeMultiplier();
    EnhancedCCDefaults.TextEdge getCCTextEdgeType();

    CCState getCCState();
    void setCCState(CCState ccState);

    /**
     * Setters take boxed Integer values while the matching getters return int.
     */
    void setCCBackgroundColorId(Integer colorId);
    void setCCTextColorId(Integer colorId);
    void setCCTextFont(String text);
    void setCCBackgroundOpacity(Integer opacity);
    void setCCTextOpacity(Integer opacity);
    void setCCTextHighlightOpacity(Integer opacity);
    void setCCTextHighlightColorId(Integer colorId);
    void setCCTextSizeMultiplier(float adjustmentValue);

    int getCCTextEdgeId();
    void setCCTextEdgeId(int selectedItemID);
}
