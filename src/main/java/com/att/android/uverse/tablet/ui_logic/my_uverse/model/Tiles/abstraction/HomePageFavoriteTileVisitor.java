/*
 * Declares one visit overload per concrete favorites tile type, so callers choose behavior by tile
 * type through HomePageFavoriteTile.accept and receive a result of their chosen type T.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFavoritesCastMemberTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFavoritesChannelTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFavoritesSeriesTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFavoritesShowTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFavoritesTeamTile;

/**
 * Adding a favorites tile type means adding an overload here, which every implementing visitor
 * must then handle.
 */
public interface HomePageFavoriteTileVisitor<T>
{
    T visit(HomePageFavoritesCastMemberTile homePageFavoritesCastMemberTile);
    T visit(HomePageFavoritesChannelTile homePageFavoritesChannelTile);
    T visit(HomePageFavoritesSeriesTile homePageFavoritesSeriesTile);
    T visit(HomePageFavoritesShowTile homePageFavoritesShowTile);
    T visit(HomePageFavoritesTeamTile homePageFavoritesTeamTile);
}
