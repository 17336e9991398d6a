/*
 * Declares the contract for a serializable home page featured tile: an image URL provider plus a
 * visitor hook, with a shared no-op NULL instance.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;

import java.io.Serializable;

public interface HomePageFeaturedTile extends Serializable
{
    HomePageFeaturedTile NULL = new HomePageFeaturedTile() {
        @Override
        public TileImageUrlProvider getTileImageUrlProvider() {
            return TileImageUrlProvider.NULL;
        }

        @Override
        public <T> T accept(HomePageFeaturedTileVisitor<T> visitor) {
            // NULL never calls the visitor, so accept on it yields null whatever T is.
            return null;
        }
    };

    TileImageUrlProvider getTileImageUrlProvider();
    <T> T accept(HomePageFeaturedTileVisitor<T> visitor);
}
