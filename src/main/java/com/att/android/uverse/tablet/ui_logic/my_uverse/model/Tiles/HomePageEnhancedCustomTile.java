/*
 * Custom featured tile carrying enhanced-details arguments and a show title next to the image URL
 * provider inherited from the base; all three are set once by the public constructor and only read
 * afterwards.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTileVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgsProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;

public class HomePageEnhancedCustomTile extends CustomTile implements TileEnhancedDetailsArgsProperty {

    private final TileEnhancedDetailsArgs tileEnhancedDetailsArgs;
    private final String showTitle;

    public HomePageEnhancedCustomTile(TileImageUrlProvider tileImageUrlProvider,
                                      TileEnhancedDetailsArgs tileEnhancedDetailsArgs,
                                      String showTitle) {
        super(tileImageUrlProvider);
        this.tileEnhancedDetailsArgs = tileEnhancedDetailsArgs;
        this.showTitle = showTitle;
    }

    /**
     * Each tile overrides accept itself so that visit(this) binds at compile time to the visitor
     * overload for this exact class; inherited from a base class, it would pick a different
     * overload.
     */
    @Override
    public <T> T accept(HomePageFeaturedTileVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public TileEnhancedDetailsArgs getTileEnhancedDetailsArgs() {
        return tileEnhancedDetailsArgs;
    }

    public String getShowTitle() {
        return showTitle;
    }
}
