/*
 * Contract for filling a TileRecyclerViewHolder's views from a favorite tile.
 */
package com.att.android.uverse.tablet.activities.home;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFavoriteTile;

public interface HomePageFavoriteTileViewPopulater {
    void populateViewHolderFromTile(HomePageFavoriteTile tile, TileRecyclerViewHolder viewHolder);
}
