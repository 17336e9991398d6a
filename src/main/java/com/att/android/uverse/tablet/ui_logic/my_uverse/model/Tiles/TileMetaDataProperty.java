/*
 * A single-getter interface for tiles that expose an ExploreShowMetaData.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.ExploreShowMetaData;

public interface TileMetaDataProperty {

     ExploreShowMetaData getExploreShowMetaData();
}
