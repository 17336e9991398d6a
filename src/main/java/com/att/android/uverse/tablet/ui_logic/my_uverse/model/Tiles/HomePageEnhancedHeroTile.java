/*
 * Hero featured tile that adds enhanced-details arguments and a show title to the base flags and
 * image provider. Outside this package it can be created only through the nested Builder. The
 * Builder gathers values through chainable setters and passes them, in constructor order, to the
 * package-private constructor.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTileVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgsProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileTitleProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;

public class HomePageEnhancedHeroTile extends HeroTile
        implements TileEnhancedDetailsArgsProperty, TileTitleProperty {

    private final TileEnhancedDetailsArgs tileEnhancedDetailsArgs;
    private final String showTitle;

    HomePageEnhancedHeroTile(TileEnhancedDetailsArgs tileEnhancedDetailsArgs,
                             TileImageUrlProvider tileImageUrlProvider,
                             boolean isNew,
                             boolean isLive,
                             boolean isWatch,
                             String showTitle) {
        super(tileImageUrlProvider, isNew, isLive, isWatch);
        this.tileEnhancedDetailsArgs = tileEnhancedDetailsArgs;
        this.showTitle = showTitle;
    }

    /**
     * Overridden here so visit(this) resolves to the overload for this class rather than to one
     * for a supertype.
     */
    @Override
    public <T> T accept(HomePageFeaturedTileVisitor<T> visitor) {
        return visitor.visit(this);
    }

    /**
     * Returns the show title with no fallback, so a tile whose builder never got setShowTitle
     * reports null.
     */
    @Override
    public String getTitle() {
        return showTitle;
    }

    @Override
    public TileEnhancedDetailsArgs getTileEnhancedDetailsArgs() {
        return tileEnhancedDetailsArgs;
    }

    public static class Builder extends HeroTileBuilder<HomePageEnhancedHeroTile, Builder> {

        /**
         * Starts as the NULL constant, so a tile built without setTileEnhancedDetailsArgs gets
         * that constant rather than a null reference.
         */
        private TileEnhancedDetailsArgs tileEnhancedDetailsArgs = TileEnhancedDetailsArgs.NULL;
        private String showTitle;

        public Builder() {

        }

        public Builder setTileEnhancedDetailsArgs(TileEnhancedDetailsArgs tileEnhancedDetailsArgs) {
            this.tileEnhancedDetailsArgs = tileEnhancedDetailsArgs;
            return this;
        }

        public Builder setShowTitle(String showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        /**
         * tileImageUrlProvider and the three flags come from the inherited builders; calling build
         * twice yields two tiles that share the same argument objects.
         */
        @Override
        public HomePageEnhancedHeroTile build() {

            return new HomePageEnhancedHeroTile(tileEnhancedDetailsArgs,
                    tileImageUrlProvider,
                    isNew,
                    isLive,
                    isWatch,
                    showTitle);
        }
    }

}
