/*
 * Holds the display and action data for one featured on-demand series episode tile on a home page.
 * The nested Builder gathers values through chainable setters, and build() passes them all to the
 * package-private constructor in one call. After that, the tile only hands them back through the
 * property interfaces it implements, so rendering and use-case code can ask for title, badges,
 * watched percentage, favorite, notification or explore data without knowing the concrete class.
 * accept lets a visitor choose behaviour for this tile type. Anything never set on the builder
 * reaches the tile as false or null.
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
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TilePercentageWatchedProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileRatingAndChannelInfoProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileSpanishProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileTitleProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileWatchedProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.GetFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.favorites.GetSeriesFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.recents.GetShowPercentageWatchedUseCaseArgs;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;

public class HomePageFeaturedVODSeriesEpisodeTile
        implements
        HomePageFeaturedTile,
        TileTitleProperty,
        TileRatingAndChannelInfoProperty,
        TileEpisodeNameProperty,
        TileBadgeProperties,
        TilePercentageWatchedProperty,
        TileDecentralizeExploreUseCaseProperty,
        TileFavoriteProperty,
        TileNotificationProperty,
        TileWatchedProperty,
        TileSpanishProperty,
        TileGetFavoriteStateProperties {

    /**
     * Flags returned by isNew, isWatch and isLive; each is false unless the matching builder
     * setter was called with true.
     */
    private final boolean isNew;
    private final boolean isWatch;
    private final boolean isLive;
    /**
     * Arguments handed out for the percentage-watched use case; the tile only stores them and
     * never runs the use case itself.
     */
    private final GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs;
    private final TileImageUrlProvider tileImageUrlProvider;
    private final String showTitle;
    private final String episodeName;
    private final String ratingAndChannelInfo;
    private final String networkName;
    /**
     * Kept as the series-specific type, but getGetFavoriteStateUseCaseRequestModel exposes it only
     * as the general GetFavoriteStateUseCaseRequestModel.
     */
    private final GetSeriesFavoriteStateUseCaseRequestModel getSeriesFavoriteStateUseCaseRequestModel;

    /**
     * Filled from the builder base class, like tileImageUrlProvider, rather than from a setter
     * declared in this file's Builder.
     */
    private final DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs;
    private FavoriteableItem _favoriteableItem;

    /**
     * Object the notification action works on; NotificationableItem carries either a series id or
     * a network id with a string series id.
     */
    private final NotificationableItem _notificationableItem;
    /**
     * On-demand identifier for the episode, returned by getVODIdentifier.
     */
    private final VODIdentifier _vodIdentifier;
    private final boolean _isSpanish;

    /**
     * @param tileImageUrlProvider                      object containing the image information
     * @param isNew                                     is it a new program
     * @param isWatch                                   is it a watched program
     * @param isLive                                    is it a live program
     * @param getShowPercentageWatchedUseCaseArgs       args for the percentage watched use case
     * @param showTitle                                 the title of the show
     * @param episodeName                               the name of the episode
     * @param ratingAndChannelInfo                      channel information and rating.
     * @param networkName                               the name of the network for the episode
     * @param getSeriesFavoriteStateUseCaseRequestModel request model for the series favorite state
     * @param decentralizeExploreUseCaseArgs            args for the decentralize explore use case
     * @param favoriteableItem                          object for favoriting
     * @param notificationableItem                      object for notification
     * @param vodIdentifier                             the VOD identifier
     * @param isSpanish                                 boolean for determining if the program is spanish
     */
    HomePageFeaturedVODSeriesEpisodeTile(
            final TileImageUrlProvider tileImageUrlProvider,
            final boolean isNew,
            final boolean isWatch,
            final boolean isLive,
            final GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs,
            final String showTitle,
            final String episodeName,
            final String ratingAndChannelInfo,
            final String networkName,
            final GetSeriesFavoriteStateUseCaseRequestModel getSeriesFavoriteStateUseCaseRequestModel,
            final DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs,
            final FavoriteableItem favoriteableItem, final NotificationableItem notificationableItem, VODIdentifier vodIdentifier,
            final boolean isSpanish) {
        // Package-private, so code outside this package gets tiles only through Builder.build().
        // Each argument is stored as given with no null or consistency checks, so a tile can exist
        // with a null title if the builder never received one.
        this.tileImageUrlProvider = tileImageUrlProvider;
        this.isNew = isNew;
        this.isWatch = isWatch;
        this.isLive = isLive;
        this.getShowPercentageWatchedUseCaseArgs = getShowPercentageWatchedUseCaseArgs;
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
        return this.isLive;
    }

    @Override
    public boolean isWatch() {
        return this.isWatch;
    }

    @Override
    public GetShowPercentageWatchedUseCaseArgs getGetShowPercentageWatchedUseCaseArgs() {
        return this.getShowPercentageWatchedUseCaseArgs;
    }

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

    @Override
    public GetFavoriteStateUseCaseRequestModel getGetFavoriteStateUseCaseRequestModel() {
        // Returning the series model through the wider return type compiles because it is a
        // subtype of GetFavoriteStateUseCaseRequestModel; a caller that needs series-only data
        // must check the type and cast.
        return this.getSeriesFavoriteStateUseCaseRequestModel;
    }

    @Override
    public DecentralizeExploreUseCaseArgs getDecentralizeExploreUseCaseArgs() {
        return this.decentralizeExploreUseCaseArgs;
    }

    /**
     * Returns the same reference the builder received, not a copy, so changes made to that object
     * elsewhere are visible through this tile.
     */
    @Override
    public FavoriteableItem getFavoritableItem() {
        return this._favoriteableItem;
    }

    @Override
    public VODIdentifier getVODIdentifier() {
        return this._vodIdentifier;
    }

    @Override
    public NotificationableItem getNotificationableItem() {
        return _notificationableItem;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <T> T accept(HomePageFeaturedTileVisitor<T> visitor) {
        // Double dispatch: visit(this) resolves at compile time to the most specific visit
        // overload that accepts HomePageFeaturedVODSeriesEpisodeTile. A visitor can therefore
        // treat episode tiles apart from other tiles, and T is whatever that visitor produces.
        return visitor.visit(this);
    }

    @Override
    public boolean isSpanish() {
        return this._isSpanish;
    }

    /**
     * Builder for the Featured VOD Series Episode Tile
     */
    public static class Builder extends
            TileDecentralizeExploreUseCaseArgsAndImageUrlProviderBuilder<HomePageFeaturedVODSeriesEpisodeTile, Builder> {

        /**
         * Builder state mirrors the tile fields. Unset booleans stay false and unset references
         * stay null when build() runs, and no setter has to be called first.
         */
        private boolean isNew;
        private boolean isWatch;
        private boolean isLive;
        private GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs;
        private String showTitle;
        private String episodeName;
        private String ratingAndChannelInfo;
        private String networkName;
        private boolean _isSpanish;
        private GetSeriesFavoriteStateUseCaseRequestModel getSeriesFavoriteStateUseCaseRequestModel;
        private FavoriteableItem _favoriteableItem;
        private NotificationableItem _notificationableItem;
        private VODIdentifier _vodIdentifier;

        /**
         * Each setter overwrites the stored value and returns this, so calls chain, e.g.
         * builder.setShowTitle(t).setIsNew(true).build() gives a tile titled t that is new and not
         * live or watched, if nothing else was set.
         */
        public Builder setIsNew(final boolean isNew) {
            this.isNew = isNew;
            return this;
        }

        /**
         * This value goes last in the constructor call, even though its setter sits near the top
         * of the Builder.
         */
        public Builder setIsSpanish(final boolean isSpanish) {
            this._isSpanish = isSpanish;
            return this;
        }

        public Builder setIsWatch(final boolean isWatch) {
            this.isWatch = isWatch;
            return this;
        }

        public Builder setIsLive(final boolean isLive) {
            this.isLive = isLive;
            return this;
        }

        public Builder setGetShowPercentageWatchedUseCaseArgs(
                final GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs) {
            this.getShowPercentageWatchedUseCaseArgs = getShowPercentageWatchedUseCaseArgs;
            return this;
        }

        public Builder setShowTitle(final String showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setEpisodeName(final String episodeName) {
            this.episodeName = episodeName;
            return this;
        }

        public Builder setRatingAndChannelInfo(final String ratingAndChannelInfo) {
            this.ratingAndChannelInfo = ratingAndChannelInfo;
            return this;
        }

        public Builder setNetworkName(final String networkName) {
            this.networkName = networkName;
            return this;
        }

        public Builder setGetSeriesFavoriteStateUseCaseRequestModel(
                final GetSeriesFavoriteStateUseCaseRequestModel getSeriesFavoriteStateUseCaseRequestModel) {
            this.getSeriesFavoriteStateUseCaseRequestModel = getSeriesFavoriteStateUseCaseRequestModel;
            return this;
        }

        public Builder setFavoriteableItem(final FavoriteableItem favoritableItem) {
            this._favoriteableItem = favoritableItem;
            return this;
        }

        public Builder setNotificationableItem(final NotificationableItem notificationableItem) {
            this._notificationableItem = notificationableItem;
            return this;
        }

        public Builder setVodIdentifier(VODIdentifier vodIdentifier) {
            this._vodIdentifier = vodIdentifier;
            return this;
        }

        @Override
        public HomePageFeaturedVODSeriesEpisodeTile build() {
            // Arguments must follow the constructor's parameter order. The adjacent booleans
            // (isNew, isWatch, isLive) and Strings (showTitle, episodeName, ratingAndChannelInfo,
            // networkName) would still compile if swapped, but the values would land in the wrong
            // fields. tileImageUrlProvider and decentralizeExploreUseCaseArgs are read from the
            // base builder. Calling build() twice yields two tiles that share the same referenced
            // objects.
            return new HomePageFeaturedVODSeriesEpisodeTile(tileImageUrlProvider, isNew, isWatch, isLive,
                    getShowPercentageWatchedUseCaseArgs, showTitle, episodeName, ratingAndChannelInfo, networkName,
                    getSeriesFavoriteStateUseCaseRequestModel, decentralizeExploreUseCaseArgs, _favoriteableItem,
                    _notificationableItem, _vodIdentifier, _isSpanish);
        }
    }
}
