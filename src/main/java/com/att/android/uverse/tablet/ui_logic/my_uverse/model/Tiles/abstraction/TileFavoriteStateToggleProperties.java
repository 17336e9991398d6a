/*
 * Declares a tile property supplying the request model for toggling the tile's favorite state;
 * favorites tiles inherit it.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction;

import com.att.android.uverse.tablet.usecase.favorites.FavoriteStateToggleUseCaseRequestModel;

public interface TileFavoriteStateToggleProperties
{
    FavoriteStateToggleUseCaseRequestModel getFavoriteStateToggleUseCaseRequestModel();
}
