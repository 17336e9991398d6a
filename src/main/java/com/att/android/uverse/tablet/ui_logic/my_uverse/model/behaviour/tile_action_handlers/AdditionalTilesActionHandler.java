/*
 * Turns a click on a tile into a request to show a group of featured tiles. The array given at
 * construction is held and handed to the multi-tiles presenter on each click.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.MultiTilesPresenter;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileActionHandler;

public class AdditionalTilesActionHandler implements TileActionHandler {
    private HomePageFeaturedTile[] tiles;
    private MultiTilesPresenter multiTilesPresenter;

    public AdditionalTilesActionHandler(HomePageFeaturedTile[] tiles, MultiTilesPresenter multiTilesPresenter) {
        this.tiles = tiles;
        this.multiTilesPresenter = multiTilesPresenter;
    }

    @Override
    public void handleClick() {
        // The same array reference is passed on every click, so changes made to its elements after
        // construction show up in what is presented.
        multiTilesPresenter.presentShows(tiles);
    }
}
