/*
 * Holds the display and action data for one featured home-page tile that stands for a show as a
 * whole; unlike the episode tile, it carries no episode name. The constructor is package-private,
 * so tiles come from the nested Builder. Its setters collect values, the base builder supplies the
 * image URL provider and explore arguments, and build() passes everything to the constructor at
 * once. Consumers read the values back through the implemented property interfaces, or call
 * accept() so a visitor can pick the handling for show tiles.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles;

import com.att.android.uverse.model.favorite.FavoriteableItem;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTileVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileBadgeProperties;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileFavoriteProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileGetFavoriteStateProperties;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileNotificationProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileRatingAndChannelInfoProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileSpanishProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileTitleProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileWatchedProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.GetFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.favorites.GetShowFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;

/**
 * Each property interface is met by returning a stored field as is. No getter checks or transforms
 * its value, so nulls from an unset Builder field reach the caller directly.
 */
public class HomePageFeaturedShowTile implements HomePageFeaturedTile, TileTitleProperty,
        TileRatingAndChannelInfoProperty, TileBadgeProperties, TileDecentralizeExploreUseCaseProperty,
        TileNotificationProperty, TileWatchedProperty, TileSpanishProperty, TileGetFavoriteStateProperties,
        TileFavoriteProperty {

    private final TileImageUrlProvider tileImageUrlProvider;
    /**
     * Badge flags, false by default when the Builder leaves them unset.
     */
    private final boolean isNew;
    private final boolean isWatch;
    private final boolean isLive;
    private final String showTitle;
    private final String ratingAndChannelInfo;
    private final String networkName;
    /**
     * Kept as the show-specific request model; the getter exposes it only under the general
     * favorite-state request type.
     */
    private final GetShowFavoriteStateUseCaseRequestModel getShowFavoriteStateUseCaseRequestModel;
    private final DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs;
    /**
     * Targets for favorite, notification and VOD actions, null when the matching Builder setter
     * was never called.
     */
    private final FavoriteableItem _favoriteableItem;
    private final NotificationableItem _notificationableItem;
    private final VODIdentifier _vodIdentifier;
    private final boolean _isSpanish;

    /**
     * Package-private so construction goes through Builder.build(). The argument order there must
     * match this list exactly, because the three booleans and the three Strings each share a type
     * and a swap would compile without error.
     */
    HomePageFeaturedShowTile(TileImageUrlProvider tileImageUrlProvider,
                             boolean isNew,
                             boolean isWatch,
                             boolean isLive,
                             String showTitle,
                             String ratingAndChannelInfo,
                             String networkName,
                             GetShowFavoriteStateUseCaseRequestModel getShowFavoriteStateUseCaseRequestModel,
                             DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs,
                             FavoriteableItem favoriteableItem,
                             NotificationableItem notificationableItem,
                             VODIdentifier vodIdentifier,
                             boolean isSpanish) {
        this.tileImageUrlProvider = tileImageUrlProvider;
        this.isNew = isNew;
        this.isWatch = isWatch;
        this.isLive = isLive;
        this.showTitle = showTitle;
        this.ratingAndChannelInfo = ratingAndChannelInfo;
        this.networkName = networkName;
        this.getShowFavoriteStateUseCaseRequestModel = getShowFavoriteStateUseCaseRequestModel;
        this.decentralizeExploreUseCaseArgs = decentralizeExploreUseCaseArgs;
        this._favoriteableItem = favoriteableItem;
        this._notificationableItem = notificationableItem;
        this._vodIdentifier = vodIdentifier;
        this._isSpanish = isSpanish;
    }

    @Override
    public TileImageUrlProvider getTileImageUrlProvider() {
        return tileImageUrlProvider;
    }

    @Override
    public boolean isNew() {
        return isNew;
    }

    @Override
    public boolean isLive() {
        return isLive;
    }

    @Override
    public boolean isWatch() {
        return isWatch;
    }

    /**
     * Returns the show title, which the Builder stores under the name showTitle.
     */
    @Override
    public String getTitle() {
        return showTitle;
    }

    @Override
    public String getRatingAndChannelInfo() {
        return ratingAndChannelInfo;
    }

    public String getNetworkName() {
        return networkName;
    }

    /**
     * Returns the show-specific model under the general type, so favorite-state code can take show
     * and series tiles through the same interface.
     */
    @Override
    public GetFavoriteStateUseCaseRequestModel getGetFavoriteStateUseCaseRequestModel() {
        return getShowFavoriteStateUseCaseRequestModel;
    }

    /**
     * The static type of this here is HomePageFeaturedShowTile, so visit(this) resolves to the
     * visitor overload for show tiles. Whatever that overload returns is passed back as is.
     */
    @Override
    public <T> T accept(HomePageFeaturedTileVisitor<T> homePageFeaturedTileVisitor) {
        return homePageFeaturedTileVisitor.visit(this);
    }

    @Override
    public DecentralizeExploreUseCaseArgs getDecentralizeExploreUseCaseArgs() {
        return this.decentralizeExploreUseCaseArgs;
    }

    @Override
    public FavoriteableItem getFavoritableItem() {
        return _favoriteableItem;
    }

    @Override
    public VODIdentifier getVODIdentifier() {
        return _vodIdentifier;
    }

    @Override
    public NotificationableItem getNotificationableItem() {
        return _notificationableItem;
    }

    @Override
    public boolean isSpanish() {
        return _isSpanish;
    }

    /**
     * Chainable builder; each setter stores one value and returns this. The image URL provider and
     * explore arguments live in the base builder and must be set there, since build() reads them
     * from its fields.
     */
    public static class Builder extends TileDecentralizeExploreUseCaseArgsAndImageUrlProviderBuilder<HomePageFeaturedShowTile, Builder> {
        private boolean isNew;
        private boolean isWatch;
        private boolean isLive;
        private String showTitle;
        private String ratingAndChannelInfo;
        private String networkName;
        private boolean isSpanish;
        private GetShowFavoriteStateUseCaseRequestModel getShowFavoriteStateUseCaseRequestModel;
        private FavoriteableItem _favoriteableItem;
        private NotificationableItem _notificationableItem;
        private VODIdentifier _vodIdentifier;

        public Builder setIsNew(boolean isNew) {
            this.isNew = isNew;
            return this;
        }

        public Builder setIsSpanish(boolean isSpanish) {
            this.isSpanish = isSpanish;
            return this;
        }

        public Builder setIsWatch(boolean isWatch) {
            this.isWatch = isWatch;
            return this;
        }

        public Builder setIsLive(boolean isLive) {
            this.isLive = isLive;
            return this;
        }

        public Builder setShowTitle(String showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setRatingAndChannelInfo(String ratingAndChannelInfo) {
            this.ratingAndChannelInfo = ratingAndChannelInfo;
            return this;
        }

        public Builder setNetworkName(String networkName) {
            this.networkName = networkName;
            return this;
        }

        public Builder setGetShowFavoriteStateUseCaseRequestModel(GetShowFavoriteStateUseCaseRequestModel getShowFavoriteStateUseCaseRequestModel) {
            this.getShowFavoriteStateUseCaseRequestModel = getShowFavoriteStateUseCaseRequestModel;
            return this;
        }

        public Builder setFavoriteableItem(FavoriteableItem favoriteableItem) {
            this._favoriteableItem = favoriteableItem;
            return this;
        }

        public Builder setNotificationableItem(NotificationableItem _notificationableItem) {
            this._notificationableItem = _notificationableItem;
            return this;
        }

        public Builder setVodIdentifier(VODIdentifier _vodIdentifier) {
            this._vodIdentifier = _vodIdentifier;
            return this;
        }

        /**
         * Builds a fresh tile from the builder's current values on every call. The same builder
         * can be reused, and later setter calls leave tiles already built unchanged; unset values
         * arrive as null or false.
         */
        @Override
        public HomePageFeaturedShowTile build() {
            return new HomePageFeaturedShowTile(tileImageUrlProvider,
                    isNew,
                    isWatch,
                    isLive,
                    showTitle,
                    ratingAndChannelInfo,
                    networkName,
                    getShowFavoriteStateUseCaseRequestModel,
                    decentralizeExploreUseCaseArgs,
                    _favoriteableItem,
                    _notificationableItem,
                    _vodIdentifier,
                    isSpanish);
        }
    }
}
