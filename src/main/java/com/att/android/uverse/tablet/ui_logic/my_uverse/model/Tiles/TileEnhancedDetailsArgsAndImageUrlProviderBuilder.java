/*
 * Extends the image-URL builder base with a TileEnhancedDetailsArgs field and a final chained
 * setter that returns the subclass type T. Unlike the explore args, this field has no default and
 * stays null until set.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgs;

public abstract class TileEnhancedDetailsArgsAndImageUrlProviderBuilder<K, T extends TileEnhancedDetailsArgsAndImageUrlProviderBuilder> extends TileImageUrlProviderBuilder<K,T> {
    protected TileEnhancedDetailsArgs tileEnhancedDetailsArgs;


    public final T setTileEnhancedDetailsArgs(final TileEnhancedDetailsArgs tileEnhancedDetailsArgs) {
        this.tileEnhancedDetailsArgs = tileEnhancedDetailsArgs;
        return (T)this;
    }
}
