/*
 * Contract for filling a tile view holder from one featured tile; the adapter calls it on every
 * bind.
 */
package com.att.android.uverse.tablet.activities.home;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTile;

public interface HomePageFeaturedTileViewPopulater {
    public void populateViewHolderFromTile(final HomePageFeaturedTile tileViewModel, final TileViewHolder tileViewHolder);
}
