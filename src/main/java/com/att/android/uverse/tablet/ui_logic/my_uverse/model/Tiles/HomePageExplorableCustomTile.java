/*
 * Custom featured tile that pairs the inherited image URL provider with explore use-case arguments
 * and show metadata. Both are passed to the public constructor and handed back unchanged by the
 * property getters that a visitor or caller reads.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTileVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.ExploreShowMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;

public class HomePageExplorableCustomTile extends CustomTile
        implements
        TileDecentralizeExploreUseCaseProperty,
        TileMetaDataProperty {

    /**
     * Unlike the hero variant, there is no builder default here: whatever the constructor
     * receives, including null, is returned.
     */
    private final DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs;
    private ExploreShowMetaData exploreShowMetaData;

    public HomePageExplorableCustomTile(TileImageUrlProvider tileImageUrlProvider,
                                        DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs,
                                        ExploreShowMetaData exploreShowMetaData) {
        super(tileImageUrlProvider);
        this.decentralizeExploreUseCaseArgs = decentralizeExploreUseCaseArgs;
        this.exploreShowMetaData = exploreShowMetaData;
    }

    /**
     * Per-class override so the visitor's overload for this exact type is chosen.
     */
    @Override
    public <T> T accept(HomePageFeaturedTileVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public DecentralizeExploreUseCaseArgs getDecentralizeExploreUseCaseArgs() {
        return decentralizeExploreUseCaseArgs;
    }

    @Override
    public ExploreShowMetaData getExploreShowMetaData() {
        return exploreShowMetaData;
    }
}
