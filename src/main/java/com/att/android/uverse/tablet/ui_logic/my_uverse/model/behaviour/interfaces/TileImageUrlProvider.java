/*
 * Serializable source of a tile image URL sized for a requested height.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces;

import java.io.Serializable;

public interface TileImageUrlProvider extends Serializable {
    String provideImageUrlForTileWithHeight(int height);

    public static final  TileImageUrlProvider NULL = new TileImageUrlProvider() {

        @Override
        public String provideImageUrlForTileWithHeight(int height) {
            // The placeholder returns an empty string, not null, for any height.
            return "";
        }
    };
}
