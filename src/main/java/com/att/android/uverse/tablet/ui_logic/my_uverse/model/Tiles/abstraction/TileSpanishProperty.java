/*
 * Declares a tile property exposing the isSpanish flag; favorites tiles inherit it.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction;

public interface TileSpanishProperty
{
    boolean isSpanish();
}
