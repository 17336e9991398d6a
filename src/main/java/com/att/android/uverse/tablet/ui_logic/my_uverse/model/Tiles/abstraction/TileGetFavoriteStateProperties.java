/*
 * Declares a tile property supplying the request model for reading the tile's favorite state;
 * search result tiles inherit it.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction;

import com.att.android.uverse.tablet.usecase.favorites.GetFavoriteStateUseCaseRequestModel;

public interface TileGetFavoriteStateProperties
{
    GetFavoriteStateUseCaseRequestModel getGetFavoriteStateUseCaseRequestModel();
}
