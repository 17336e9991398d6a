/*
 * Contract for filling a recycler view holder's views from one search-result tile.
 */
package com.att.android.uverse.tablet.activities.home;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTile;

public interface SearchResultTileViewPopulater
{
  void populateViewHolderFromTile(SearchResultTile tile, TileRecyclerViewHolder holder);
}
