/*
 * Declares a tile property that supplies the tile's enhanced details arguments.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction;

public interface TileEnhancedDetailsArgsProperty
{
    TileEnhancedDetailsArgs getTileEnhancedDetailsArgs();
}
