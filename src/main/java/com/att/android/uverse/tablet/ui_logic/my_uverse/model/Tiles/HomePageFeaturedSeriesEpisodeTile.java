/*
 * Holds the display and action data for one featured home-page tile that stands for a whole show
 * rather than a single episode. Tiles are assembled through the nested Builder, because the
 * constructor is package-private. Builder setters fill the Builder's own fields, while the image
 * URL provider and explore arguments come from the generic base builder. build() passes all of
 * them to the constructor in one call. Readers then get each value back through the property
 * interfaces the class implements, and accept() hands the tile to a visitor so callers can branch
 * on its concrete type without casts.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles;

import com.att.android.uverse.model.favorite.FavoriteableItem;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTileVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileBadgeProperties;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEpisodeNameProperty;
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
import com.att.android.uverse.tablet.usecase.favorites.GetSeriesFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;

/**
 * Every getter returns one stored field unchanged, so the tile does no computation of its own. A
 * null or empty value given to the Builder comes back out exactly as it went in.
 */
public class HomePageFeaturedSeriesEpisodeTile implements HomePageFeaturedTile, TileTitleProperty,
        TileRatingAndChannelInfoProperty, TileEpisodeNameProperty,
        TileDecentralizeExploreUseCaseProperty, TileBadgeProperties, TileFavoriteProperty,
        TileNotificationProperty, TileWatchedProperty, TileSpanishProperty, TileGetFavoriteStateProperties {

    private final TileImageUrlProvider tileImageUrlProvider;
    /**
     * Badge flags. Each is false unless the Builder set it, because boolean Builder fields start
     * at false.
     */
    private final boolean isNew;
    private final boolean isWatch;
    private final boolean isLive;
    private final String showTitle;
    private final String episodeName;
    private final String ratingAndChannelInfo;
    private final String networkName;
    /**
     * Stored as the series-specific request type but exposed through
     * getGetFavoriteStateUseCaseRequestModel() under the general
     * GetFavoriteStateUseCaseRequestModel type.
     */
    private final GetSeriesFavoriteStateUseCaseRequestModel getSeriesFavoriteStateUseCaseRequestModel;
    private final DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs;
    /**
     * These items are handed to favorite, notification and VOD actions. Each is null if its
     * Builder setter was never called, since Builder reference fields start at null.
     */
    private FavoriteableItem _favoriteableItem;
    private final NotificationableItem _notificationableItem;
    private final VODIdentifier _vodIdentifier;
    private final boolean _isSpanish;

    /**
     * Package-private, so tiles are normally made through Builder.build(). Parameter order must
     * match the call in build(): three booleans and four Strings sit next to each other, so a
     * swapped argument would still compile but put a value in the wrong field.
     */
    HomePageFeaturedSeriesEpisodeTile(TileImageUrlProvider tileImageUrlProvider,
                                      boolean isNew,
                                      boolean isWatch,
                                      boolean isLive,
                                      String showTitle,
                                      String episodeName,
                                      String ratingAndChannelInfo,
                                      String networkName,
                                      GetSeriesFavoriteStateUseCaseRequestModel getSeriesFavoriteStateUseCaseRequestModel,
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
        this.episodeName = episodeName;
        this.ratingAndChannelInfo = ratingAndChannelInfo;
        this.networkName = networkName;
        this.getSeriesFavoriteStateUseCaseRequestModel = getSeriesFavoriteStateUseCaseRequestModel;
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
     * Returns the show title, not the episode name. The episode's own name comes from
     * getEpisodeName().
     */
    @Override
    public String getTitle() {
        return showTitle;
    }

    @Override
    public String getEpisodeName() {
        return episodeName;
    }

    @Override
    public String getRatingAndChannelInfo() {
        return ratingAndChannelInfo;
    }

    public String getNetworkName() {
        return networkName;
    }

    /**
     * Widens the stored series request model to the general type, so a favorite-state lookup can
     * handle series and show tiles the same way. The returned object is still the series-specific
     * instance.
     */
    @Override
    public GetFavoriteStateUseCaseRequestModel getGetFavoriteStateUseCaseRequestModel() {
        return getSeriesFavoriteStateUseCaseRequestModel;
    }

    @Override
    public VODIdentifier getVODIdentifier() {
        return _vodIdentifier;
    }

    @Override
    public NotificationableItem getNotificationableItem() {
        return _notificationableItem;
    }

    /**
     * Double dispatch: here `this` has the static type HomePageFeaturedSeriesEpisodeTile, so
     * visit(this) binds to the visitor overload for that type. Its result of type T is returned
     * unchanged.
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
    public boolean isSpanish() {
        return _isSpanish;
    }

    /**
     * Fluent builder where every setter returns this so calls can chain. tileImageUrlProvider and
     * decentralizeExploreUseCaseArgs are not declared here; build() reads them from the base
     * builder, so they have to be set there before building.
     */
    public static class Builder extends TileDecentralizeExploreUseCaseArgsAndImageUrlProviderBuilder<HomePageFeaturedSeriesEpisodeTile,Builder> {
        private boolean isNew;
        private boolean isWatch;
        private boolean isLive;
        private String showTitle;
        private String episodeName;
        private String ratingAndChannelInfo;
        private String networkName;
        private boolean isSpanish;
        private GetSeriesFavoriteStateUseCaseRequestModel getSeriesFavoriteStateUseCaseRequestModel;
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

        public Builder setEpisodeName(String episodeName) {
            this.episodeName = episodeName;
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

        public Builder setGetSeriesFavoriteStateUseCaseRequestModel(GetSeriesFavoriteStateUseCaseRequestModel getSeriesFavoriteStateUseCaseRequestModel) {
            this.getSeriesFavoriteStateUseCaseRequestModel = getSeriesFavoriteStateUseCaseRequestModel;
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
         * Creates a new tile from the builder's current values on each call, so one builder can
         * produce several tiles. Reassigning a builder field afterwards does not change tiles
         * already built, and any field never set arrives as null or false.
         */
        @Override
        public HomePageFeaturedSeriesEpisodeTile build() {
            return new HomePageFeaturedSeriesEpisodeTile(tileImageUrlProvider,
                    isNew,
                    isWatch,
                    isLive,
                    showTitle,
                    episodeName,
                    ratingAndChannelInfo,
                    networkName,
                    getSeriesFavoriteStateUseCaseRequestModel,
                    decentralizeExploreUseCaseArgs,
                    _favoriteableItem,
                    _notificationableItem,
                    _vodIdentifier,
                    isSpanish);
        }
    }
}
