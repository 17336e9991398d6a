/*
 * Describes one more-from row with its title, how its items are displayed and the tiles built from
 * its assets, all as passed in by the converter.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.enums.ItemDisplayType;

public class HomePageMoreFromUverseList implements Comparable {

    /**
     * The tile array is null when the source item had no asset list.
     */
    public HomePageMoreFromUverseList(String title, ItemDisplayType itemDisplayType, HomePageFeaturedTile[] moreFromUverseTileList) {
        this.title = title;
        this.itemDisplayType = itemDisplayType;
        this.moreFromUverseTileList = moreFromUverseTileList;
    }

    public String getTitle() {
        return title;
    }

    public HomePageFeaturedTile[] getMoreFromUverseTileList() {
        return moreFromUverseTileList;
    }

    public ItemDisplayType getItemDisplayType() {
        return itemDisplayType;
    }

    @Override
    public int compareTo(Object object) {
        // Every list compares equal to any other object, so a stable sort leaves rows in the order
        // they were given.
        return 0;
    }


    // More from my uverse title.
    String title;
    // Display type of the list items.
    ItemDisplayType itemDisplayType;
    // More from my uverse tile list.
    HomePageFeaturedTile[] moreFromUverseTileList;
}
