/*
 * Base for the custom featured tiles: it stores the image URL provider given to its constructor
 * and returns it as is, while each concrete subclass supplies its own accept and extra data.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;

abstract class CustomTile implements HomePageFeaturedTile {

    private final TileImageUrlProvider tileImageUrlProvider;

    public CustomTile(TileImageUrlProvider tileImageUrlProvider) {
        this.tileImageUrlProvider = tileImageUrlProvider;
    }

    @Override
    public TileImageUrlProvider getTileImageUrlProvider() {
        return this.tileImageUrlProvider;
    }
}
