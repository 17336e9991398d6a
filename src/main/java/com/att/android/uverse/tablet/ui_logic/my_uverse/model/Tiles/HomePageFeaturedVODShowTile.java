/*
 * Holds the display and action data for one featured on-demand show tile on a home page; unlike
 * the series episode tile, it has no episode name. The nested Builder collects values through
 * chainable setters, and build() passes them to the package-private constructor. The tile then
 * returns them unchanged through the property interfaces it implements, so rendering and use-case
 * code can read badges, watched percentage, favorite, notification and explore data without
 * knowing the concrete class. accept routes a visitor to its overload for this type. Values never
 * set on the builder arrive as false or null.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles;

import com.att.android.uverse.model.favorite.FavoriteableItem;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTileVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileBadgeProperties;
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
import com.att.android.uverse.tablet.usecase.favorites.GetShowFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.recents.GetShowPercentageWatchedUseCaseArgs;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;

public class HomePageFeaturedVODShowTile
        implements
        HomePageFeaturedTile,
        TileTitleProperty,
        TileRatingAndChannelInfoProperty,
        TileBadgeProperties,
        TilePercentageWatchedProperty,
        TileGetFavoriteStateProperties,
        TileFavoriteProperty,
        TileNotificationProperty,
        TileWatchedProperty,
        TileSpanishProperty, TileDecentralizeExploreUseCaseProperty {
    /**
     * Image data for the tile, filled from the base builder rather than from a setter in this
     * file's Builder.
     */
    private final TileImageUrlProvider tileImageUrlProvider;
    /**
     * Flags returned by isNew, isWatch and isLive; each is false unless set to true on the
     * builder.
     */
    private final boolean isNew;
    private final boolean isWatch;
    private final boolean isLive;
    private final GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs;
    private final String showTitle;
    /**
     * Spanish-language flag returned by isSpanish.
     */
    private final boolean _isSpanish;
    /**
     * Objects the favorite and notification actions work on, plus the on-demand identifier; each
     * getter returns the same reference the tile was built with.
     */
    private final FavoriteableItem _favoriteableItem;
    private final NotificationableItem _notificationableItem;
    private final VODIdentifier _vodIdentifier;
    private final String ratingAndChannelInfo;
    private final String networkName;
    /**
     * The show-specific favorite state request, which getGetFavoriteStateUseCaseRequestModel
     * returns under this narrower type.
     */
    private final GetShowFavoriteStateUseCaseRequestModel getShowFavoriteStateUseCaseRequestModel;
    /**
     * Filled from the base builder, like tileImageUrlProvider.
     */
    private final DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs;

    /**
     * @param tileImageUrlProvider                    object containing the image information
     * @param isNew                                   is it a new show
     * @param isWatch                                 is it a watched show
     * @param isLive                                  is it a live show
     * @param getShowPercentageWatchedUseCaseArgs     args for the percentage watched use case
     * @param showTitle                               showTitle
     * @param ratingAndChannelInfo                    channel information and rating.
     * @param networkName                             the name of the network
     * @param getShowFavoriteStateUseCaseRequestModel request model for the show favorite state
     * @param decentralizeExploreUseCaseArgs          args for the decentralize explore use case
     * @param favoriteableItem                        object for favoriting
     * @param notificationableItem                    object for notification
     * @param vodIdentifier                           the VOD identifier
     * @param isSpanish                               boolean for determining if the program is spanish
     */
    HomePageFeaturedVODShowTile(
            final TileImageUrlProvider tileImageUrlProvider,
            final boolean isNew,
            final boolean isWatch,
            final boolean isLive,
            final GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs,
            final String showTitle,
            final String ratingAndChannelInfo,
            final String networkName, final GetShowFavoriteStateUseCaseRequestModel getShowFavoriteStateUseCaseRequestModel, final  DecentralizeExploreUseCaseArgs  decentralizeExploreUseCaseArgs, final FavoriteableItem favoriteableItem, final NotificationableItem notificationableItem, VODIdentifier
            vodIdentifier, final boolean isSpanish) {
        // Package-private, so outside this package tiles come only from Builder.build(). Arguments
        // are stored as given with no null checks. The assignments run in a different order than
        // the parameters, which has no effect because each field is matched by name.
        this.tileImageUrlProvider = tileImageUrlProvider;
        this.getShowPercentageWatchedUseCaseArgs = getShowPercentageWatchedUseCaseArgs;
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
        return this.isNew;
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
    public String getRatingAndChannelInfo() {
        return ratingAndChannelInfo;
    }

    public String getNetworkName() {
        return networkName;
    }

    /**
     * Covariant override: it narrows the return type to GetShowFavoriteStateUseCaseRequestModel.
     * Callers holding this concrete tile get the show model without a cast, while callers going
     * through the interface see only the wider declared type.
     */
    @Override
    public GetShowFavoriteStateUseCaseRequestModel getGetFavoriteStateUseCaseRequestModel() {
        return this.getShowFavoriteStateUseCaseRequestModel;
    }

    @Override
    public DecentralizeExploreUseCaseArgs getDecentralizeExploreUseCaseArgs() {
        return this.decentralizeExploreUseCaseArgs;
    }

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
        // Resolves at compile time to the most specific visit overload that accepts
        // HomePageFeaturedVODShowTile, so a visitor can treat show tiles apart from episode tiles;
        // T is whatever that visitor produces.
        return visitor.visit(this);
    }

    @Override
    public boolean isSpanish() {
        return this._isSpanish;
    }

    /**
     * The base class stores the image provider and explore args; this class adds storage and a
     * chainable setter for every other tile field.
     */
    public static class Builder
            extends TileDecentralizeExploreUseCaseArgsAndImageUrlProviderBuilder<HomePageFeaturedVODShowTile, Builder> {
        /**
         * Unset booleans stay false and unset references stay null at build time; no setter is
         * mandatory.
         */
        private boolean isNew;
        private boolean isWatch;
        private boolean isLive;
        private GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs;
        private String showTitle;
        private String ratingAndChannelInfo;
        private String networkName;
        private GetShowFavoriteStateUseCaseRequestModel getShowFavoriteStateUseCaseRequestModel;
        private FavoriteableItem _favoriteableItem;
        private NotificationableItem _notificationableItem;
        private VODIdentifier _vodIdentifier;
        private boolean _isSpanish;

        /**
         * Each setter overwrites its value and returns this, e.g.
         * builder.setShowTitle(t).setIsLive(true).build() yields a live tile titled t whose other
         * flags are false, if nothing else was set.
         */
        public Builder setIsNew(boolean isNew) {
            this.isNew = isNew;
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

        public Builder setGetShowPercentageWatchedUseCaseArgs(
                GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs) {
            this.getShowPercentageWatchedUseCaseArgs = getShowPercentageWatchedUseCaseArgs;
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

        /**
         * Fills the value the constructor receives as getShowFavoriteStateUseCaseRequestModel,
         * despite the shorter setter name.
         */
        public Builder setGetShowFavoriteUseCaseRequestModel(
                GetShowFavoriteStateUseCaseRequestModel getShowFavoriteStateUseCaseRequestModel) {
            this.getShowFavoriteStateUseCaseRequestModel = getShowFavoriteStateUseCaseRequestModel;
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

        public Builder setVodIdentifier(VODIdentifier vodIdentifier){
            this._vodIdentifier = vodIdentifier;
            return this;
        }

        public  Builder setIsSpanish(final boolean isSpanish){
            this._isSpanish = isSpanish;
            return this;
        }
        @Override
        public HomePageFeaturedVODShowTile build() {
            // Arguments must follow the constructor's order. The three adjacent booleans and the
            // Strings showTitle, ratingAndChannelInfo and networkName would still compile if
            // swapped, but the values would land in the wrong fields. Each build() call makes a
            // new tile that shares the builder's referenced objects.
            return new HomePageFeaturedVODShowTile(tileImageUrlProvider, isNew, isWatch, isLive,
                                                   getShowPercentageWatchedUseCaseArgs, showTitle, ratingAndChannelInfo,
                                                   networkName, getShowFavoriteStateUseCaseRequestModel, decentralizeExploreUseCaseArgs, _favoriteableItem, _notificationableItem, _vodIdentifier, _isSpanish);
        }
    }
}
