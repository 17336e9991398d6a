/*
 * Holds the four recommended-for-you rows (on now, on next, on demand and coming soon), each an
 * array of tiles set once at construction.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTile;

public class RecommendedForYouTiles {
    /**
     * Argument order matches items 0 to 3 of the recommended section, and the converter passes an
     * empty array, never null, for an item without assets.
     */
    public RecommendedForYouTiles(HomePageFeaturedTile[] onNowTiles, HomePageFeaturedTile[] onNextTiles, HomePageFeaturedTile[] onDemandTiles, HomePageFeaturedTile[] comingSoonTiles) {
        this.mOnNowTiles = onNowTiles;
        this.mOnNextTiles = onNextTiles;
        this.mOnDemandTiles = onDemandTiles;
        this.mComingSoonTiles = comingSoonTiles;
    }

    /**
     * The getters return the stored arrays rather than copies, so changing an element changes what
     * every caller sees.
     */
    public HomePageFeaturedTile[] getOnNowTiles() {
        return mOnNowTiles;
    }

    public HomePageFeaturedTile[] getOnNextTiles() {
        return mOnNextTiles;
    }

    public HomePageFeaturedTile[] getOnDemandTiles() {
        return mOnDemandTiles;
    }

    public HomePageFeaturedTile[] getComingSoonTiles() {
        return mComingSoonTiles;
    }

    // On Now tiles.
    private HomePageFeaturedTile[] mOnNowTiles;
    // On Next tiles.
    private HomePageFeaturedTile[] mOnNextTiles;
    // On Demand tiles.
    private HomePageFeaturedTile[] mOnDemandTiles;
    // Coming soon tiles.
    private HomePageFeaturedTile[] mComingSoonTiles;
}
