/*
 * Holds the three hero tiles of the home page, one primary and two secondary, which are set once
 * in the constructor and only read afterward.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTile;

public class HomePageHeroTiles {

    /**
     * The converter passes hero section items 0, 1 and 2 in this order, and a tile is null if its
     * converter returned null.
     */
    public HomePageHeroTiles(HomePageFeaturedTile primaryHeroTile, HomePageFeaturedTile secondaryHeroTile1, HomePageFeaturedTile secondaryHeroTile2) {
        this.primaryHeroTile = primaryHeroTile;
        this.secondaryHeroTile1 = secondaryHeroTile1;
        this.secondaryHeroTile2 = secondaryHeroTile2;
    }

    public HomePageFeaturedTile getPrimaryHeroTile() {
        return primaryHeroTile;
    }

    public HomePageFeaturedTile getSecondaryHeroTile1() {
        return secondaryHeroTile1;
    }

    public HomePageFeaturedTile getSecondaryHeroTile2() {
        return secondaryHeroTile2;
    }

    // Primary hero tile
    private HomePageFeaturedTile primaryHeroTile;

    // First of two secondary hero tiles.
    private HomePageFeaturedTile secondaryHeroTile1;

    // Second of two secondary hero tiles.
    private HomePageFeaturedTile secondaryHeroTile2;
}
