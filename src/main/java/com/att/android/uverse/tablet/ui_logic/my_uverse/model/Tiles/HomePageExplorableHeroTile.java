/*
 * Hero featured tile that adds explore use-case arguments, show metadata and a show title to the
 * base badge flags and image provider. Callers outside the package build it through the nested
 * Builder, whose chainable setters fill fields that build passes to the package-private
 * constructor. Consumers reach the data either through the property interfaces or by dispatching a
 * visitor via accept.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTileVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileTitleProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.ExploreShowMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.tablet.util.text.TextUtils;

public class HomePageExplorableHeroTile extends HeroTile
        implements
        TileDecentralizeExploreUseCaseProperty,
        TileMetaDataProperty,
        TileTitleProperty {

    private final DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs;
    private final ExploreShowMetaData exploreShowMetaData;
    private final String showTitle;

    HomePageExplorableHeroTile(DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs,
                               TileImageUrlProvider tileImageUrlProvider,
                               ExploreShowMetaData exploreShowMetaData,
                               boolean isNew,
                               boolean isLive,
                               boolean isWatch,
                               String showTitle) {
        super(tileImageUrlProvider, isNew, isLive, isWatch);
        this.decentralizeExploreUseCaseArgs = decentralizeExploreUseCaseArgs;
        this.exploreShowMetaData = exploreShowMetaData;
        this.showTitle = showTitle;
    }

    @Override
    public DecentralizeExploreUseCaseArgs getDecentralizeExploreUseCaseArgs() {
        return decentralizeExploreUseCaseArgs;
    }

    /**
     * visit(this) is bound at compile time to the overload for this class, which is why accept is
     * repeated in every tile type.
     */
    @Override
    public <T> T accept(HomePageFeaturedTileVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public ExploreShowMetaData getExploreShowMetaData() {
        return this.exploreShowMetaData;
    }

    /**
     * Substitutes the literal "Unknown" whenever TextUtils.isEmpty flags the stored title; any
     * title it does not flag, such as "Evening News", is returned unchanged.
     */
    @Override
    public String getTitle() {
        if (TextUtils.isEmpty(showTitle)) {
            return "Unknown";
        }
        return showTitle;
    }

    public static class Builder extends HeroTileBuilder<HomePageExplorableHeroTile, Builder> {

        /**
         * Defaults to the NULL constant, so a builder that never calls
         * setDecentralizeExploreUseCaseArgs passes that constant instead of a null field.
         */
        private DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs = DecentralizeExploreUseCaseArgs.NULL;
        /**
         * No default: metadata and title stay null unless set, and getTitle masks an unset title
         * only if TextUtils.isEmpty treats null as empty.
         */
        private ExploreShowMetaData exploreShowMetaData;
        private String showTitle;

        public Builder() {

        }

        public Builder setDecentralizeExploreUseCaseArgs(DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs) {
            this.decentralizeExploreUseCaseArgs = decentralizeExploreUseCaseArgs;
            return this;
        }

        public Builder setExploreShowMetaData(ExploreShowMetaData exploreShowMetaData) {
            this.exploreShowMetaData = exploreShowMetaData;
            return this;
        }

        public Builder setShowTitle(String showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        /**
         * Argument order follows the constructor, with the image provider and flags taken from the
         * inherited builder fields.
         */
        @Override
        public HomePageExplorableHeroTile build() {

            return new HomePageExplorableHeroTile(decentralizeExploreUseCaseArgs,
                    tileImageUrlProvider,
                    exploreShowMetaData,
                    isNew,
                    isLive,
                    isWatch,
                    showTitle);
        }
    }

}
