/*
 * Callback that shows a group of featured tiles passed as an array.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTile;

public interface MultiTilesPresenter {
    void presentShows(HomePageFeaturedTile[] shows);
}
