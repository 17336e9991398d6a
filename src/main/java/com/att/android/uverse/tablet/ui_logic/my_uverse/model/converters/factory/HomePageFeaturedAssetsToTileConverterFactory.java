/*
 * Declares the contract for choosing, from one featured home-page item, the visitor that turns
 * assets into a HomePageFeaturedTile; the implementation chooses by the item's display type.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.converters.factory;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IAssetsVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IMyUverseItem;

public interface HomePageFeaturedAssetsToTileConverterFactory {
    IAssetsVisitor<HomePageFeaturedTile> getAssetToTileConverter(IMyUverseItem featuredAsset);
}
