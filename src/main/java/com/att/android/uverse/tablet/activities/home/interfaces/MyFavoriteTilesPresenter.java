package com.att.android.uverse.tablet.activities.home.interfaces;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.MyFavoritesTiles;

/**
 * my uverse favorites tiles presenter interface
 *
 */
public interface MyFavoriteTilesPresenter {
    /**
     * present my uverse favorite tiles to UI.
     * @param favoritesTiles tiles to present
     */
    public void presentMyFavoriteTiles(MyFavoritesTiles favoritesTiles);
}
