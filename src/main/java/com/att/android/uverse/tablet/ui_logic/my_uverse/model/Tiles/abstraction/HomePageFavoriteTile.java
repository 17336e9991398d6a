/*
 * Declares the contract for a serializable home page favorites tile, combining favorite toggling,
 * watched, notification and Spanish properties with a visitor hook for type-specific handling.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;

import java.io.Serializable;

public interface HomePageFavoriteTile  extends TileFavoriteStateToggleProperties, TileWatchedProperty, TileNotificationProperty, TileSpanishProperty, Serializable
{
    <T> T accept(HomePageFavoriteTileVisitor<T> visitor);
    FavoriteStatus getFavoriteStatus();
    TileImageUrlProvider getTileImageUrlProvider();
}
