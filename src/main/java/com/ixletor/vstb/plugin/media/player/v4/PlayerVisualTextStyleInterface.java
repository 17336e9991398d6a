/*
 * Declares the caption-style setters a player implements. Colours pair a CaptionColor with an
 * opacity, and fonts, scale, default size and edge effects are set one call each.
 */
package com.ixletor.vstb.plugin.media.player.v4;

import android.graphics.Typeface;

import com.ixletor.vstb.exposed.player.v4.info.visual.VisualTextStyleSelector.CaptionColor;
import com.ixletor.vstb.exposed.player.v4.info.visual.VisualTextStyleSelector.CharacterEdge;

import java.util.Set;

/**
 * A player's side of the caption style: each setter returns true if the player applied it.
 */
public interface PlayerVisualTextStyleInterface {

    /**
     * Character, background and window colours share this colour-plus-opacity signature.
     */
    boolean setCharacterColor(CaptionColor color, int opacity);

    boolean setBackgroundColor(CaptionColor color, int opacity);

    boolean setWindowColor(CaptionColor color, int opacity);

    /**
     * Takes one typeface for each of the four style combinations in a single call.
     */
    boolean setFonts(Typeface normal, Typeface bold, Typeface italic, Typeface boldItalic);

    boolean setCharacterScale(float characterScale);

    boolean setDefaultFontSize(int fontSize);

    /**
     * Takes a Set, so several edge effects can be applied together.
     */
    boolean setCharacterEdgeAttributes(Set<CharacterEdge> attributes);
}
