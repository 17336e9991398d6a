/*
 * Declares a tile property reporting whether the tile is marked as a favorite.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction;

public interface TileFavoriteProperties
{
    boolean isFavorite();
}
