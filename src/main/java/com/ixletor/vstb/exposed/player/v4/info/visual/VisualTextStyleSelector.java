/*
 * Contract for styling captions and subtitles: colours with separate opacities for characters,
 * background and window, four typefaces, a character scale, a default font size and a set of edge
 * effects. Each setter returns a boolean and has a matching getter, and isSupported is a separate
 * query. CaptionColor bundles a colour with its ARGB value, and CharacterEdge names the edge
 * effects a set may hold.
 */
package com.ixletor.vstb.exposed.player.v4.info.visual;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.Set;

/**
 * Chooses how captions and subtitles look.
 */
public interface VisualTextStyleSelector {

    /**
     * A caption colour.
     */
    class CaptionColor {
        /**
         * Each preset passes the same Android colour int as both the colour and the ARGB value;
         * RED, for example, holds 0xFFFF0000 in both fields, whose alpha byte 0xFF means fully
         * opaque.
         */
        public static final CaptionColor BLACK = new CaptionColor(Color.BLACK, Color.BLACK);
        public static final CaptionColor WHITE = new CaptionColor(Color.WHITE, Color.WHITE);
        public static final CaptionColor RED = new CaptionColor(Color.RED, Color.RED);
        public static final CaptionColor GREEN = new CaptionColor(Color.GREEN, Color.GREEN);
        public static final CaptionColor BLUE = new CaptionColor(Color.BLUE, Color.BLUE);
        public static final CaptionColor YELLOW = new CaptionColor(Color.YELLOW, Color.YELLOW);
        public static final CaptionColor MAGENTA = new CaptionColor(Color.MAGENTA, Color.MAGENTA);
        public static final CaptionColor CYAN = new CaptionColor(Color.CYAN, Color.CYAN);
        /**
         * Both fields are 0 here, so the alpha byte is zero as well.
         */
        public static final CaptionColor TRANSPARENT = new CaptionColor(Color.TRANSPARENT, Color.TRANSPARENT);

        /**
         * Both ints are kept exactly as passed; the constructor does not check that they agree.
         */
        private final int mColor;
        private final int mArgb;

        /**
         * @param color the colour
         * @param argb the colour with its opacity
         */
        public CaptionColor(int color, int argb) {
            mColor = color;
            mArgb = argb;
        }

        public int getColor() {
            return mColor;
        }

        public int getArgb() {
            return mArgb;
        }
    }

    /**
     * How the edges of caption characters are drawn.
     */
    enum CharacterEdge {
        UNIFORM,
        BOLD,
        DEPRESSED,
        RAISED,
        SHADOWED
    }

    /**
     * The opacity is passed apart from the CaptionColor, and getCharacterOpacity reads it back
     * apart from getCharacterColor; the background and window setters below follow the same
     * pattern.
     */
    boolean setCharacterColor(CaptionColor color, int opacity);

    boolean setBackgroundColor(CaptionColor color, int opacity);

    boolean setWindowColor(CaptionColor color, int opacity);

    /**
     * All four typefaces are given in one call, and each is read back by its own getter.
     */
    boolean setFonts(Typeface normal, Typeface bold, Typeface italic, Typeface boldItalic);

    boolean setCharacterScale(float characterScale);

    boolean setDefaultFontSize(int fontSize);

    /**
     * A Set is taken, so several edge effects can be asked for at once, each at most once.
     */
    boolean setCharacterEdgeAttributes(Set<CharacterEdge> attributes);

    CaptionColor getCharacterColor();

    CaptionColor getBackgroundColor();

    CaptionColor getWindowColor();

    int getCharacterOpacity();

    int getBackgroundOpacity();

    int getWindowOpacity();

    Typeface getNormalFont();

    Typeface getBoldFont();

    Typeface getItalicFont();

    Typeface getBoldItalicFont();

    float getCharacterScale();

    int getDefaultFontSize();

    Set<CharacterEdge> getCharacterEdgeAttributes();

    boolean isSupported();
}
