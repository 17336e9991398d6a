/*
 * Declares a tile property that supplies the favoriteable item behind the tile.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction;

import com.att.android.uverse.model.favorite.FavoriteableItem;

public interface TileFavoriteProperty
{
    FavoriteableItem getFavoritableItem();
}
