/*
 * Root builder base: it holds the tile's image URL provider, starting as
 * TileImageUrlProvider.NULL, and a final setter that returns this cast to the self type T so
 * chained calls keep subclass setters reachable, while subclasses implement build.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;

public abstract class TileImageUrlProviderBuilder<K,T extends TileImageUrlProviderBuilder> {

    protected TileImageUrlProvider tileImageUrlProvider = TileImageUrlProvider.NULL;

    public final T setTileImageUrlProvider(final TileImageUrlProvider tileImageUrlProvider) {
        this.tileImageUrlProvider = tileImageUrlProvider;
        return (T)this;
    }

    public abstract K build();
}
