/*
 * Models one video-on-demand show as a search-result tile: the nested Builder collects each value
 * through chained setters, and build hands them all to the package-private constructor. Readers
 * reach the tile through the property interfaces it implements, where each getter simply returns a
 * stored field, and through accept, which hands this tile to the visitor's matching visit
 * overload. The image URL provider and the explore args come from fields inherited by the Builder,
 * which start as NULL objects when never set. Within this class only the list position changes
 * after construction, through setPosition.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles;

import com.att.android.uverse.model.favorite.FavoriteableItem;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTileVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileBadgeProperties;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileFavoriteProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileNotificationProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TilePercentageWatchedProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileRatingAndChannelInfoProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileSpanishProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileTitleProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileWatchedProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.GetFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.favorites.GetShowFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.recents.GetShowPercentageWatchedUseCaseArgs;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;

/**
 * Ten interfaces are implemented, SearchResultTile plus nine tile properties, and every one is met
 * by returning a field captured at build time, so a view can depend on just the facet it draws.
 */
public class SearchResultVODShowTile
        implements SearchResultTile,
        TileBadgeProperties,
        TilePercentageWatchedProperty,
        TileTitleProperty,
        TileRatingAndChannelInfoProperty,
        TileDecentralizeExploreUseCaseProperty,
        TileFavoriteProperty,
        TileWatchedProperty,
        TileNotificationProperty,
        TileSpanishProperty {

    private final TileImageUrlProvider tileImageUrlProvider;
    private final boolean isNew;
    private final boolean isWatch;
    private final boolean isLive;
    private final GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs;
    private final String showTitle;
    private final String ratingAndChannelInfo;
    private final GetShowFavoriteStateUseCaseRequestModel getShowFavoriteStateUseCaseRequestModel;
    private final DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs;
    /**
     * Not final, yet in this class it is assigned only in the constructor and never reassigned.
     */
    private FavoriteableItem _favoriteableItem;
    /**
     * Like _favoriteableItem, not final but written only by the constructor here.
     */
    private VODIdentifier _VODIdentifier;
    private final NotificationableItem _notificationableItem;
    /**
     * Reads as 0 until setPosition is called, since nothing else assigns it.
     */
    private int _position;
    private final boolean _isSpanish;
    private final boolean isSubscribedToNetwork;

    /**
     * Package-private, so code outside this package has to go through Builder; values are stored
     * as given, with no null checks, so a null set on the builder comes back out of the matching
     * getter.
     */
    SearchResultVODShowTile(final TileImageUrlProvider tileImageUrlProvider,
                            final boolean isNew,
                            final boolean isWatch,
                            final boolean isLive,
                            final GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs,
                            final String showTitle,
                            final String ratingAndChannelInfo,
                            final GetShowFavoriteStateUseCaseRequestModel getShowFavoriteStateUseCaseRequestModel,
                            final DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs,
                            final FavoriteableItem favoriteableItem,
                            final VODIdentifier vodIdentifier,
                            final NotificationableItem notificationableItem,
                            final boolean isSpanish,
                            final boolean isSubscribedToNetwork) {

        this.tileImageUrlProvider = tileImageUrlProvider;
        this.getShowPercentageWatchedUseCaseArgs = getShowPercentageWatchedUseCaseArgs;
        this.showTitle = showTitle;
        this.ratingAndChannelInfo = ratingAndChannelInfo;
        this.isNew = isNew;
        this.isWatch = isWatch;
        this.isLive = isLive;
        this.getShowFavoriteStateUseCaseRequestModel = getShowFavoriteStateUseCaseRequestModel;
        this.decentralizeExploreUseCaseArgs = decentralizeExploreUseCaseArgs;
        this._favoriteableItem = favoriteableItem;
        this._VODIdentifier = vodIdentifier;
        this._notificationableItem = notificationableItem;
        _isSpanish = isSpanish;
        this.isSubscribedToNetwork = isSubscribedToNetwork;
    }

    @Override
    public TileImageUrlProvider getTileImageUrlProvider() {
        return tileImageUrlProvider;
    }

    /**
     * The only mutator on the tile, so it is the one value that can differ from what the builder
     * supplied.
     */
    @Override
    public void setPosition(int position) {
        _position = position;
    }

    @Override
    public int getPosition() {
        return _position;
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

    @Override
    public GetShowPercentageWatchedUseCaseArgs getGetShowPercentageWatchedUseCaseArgs() {
        return getShowPercentageWatchedUseCaseArgs;
    }

    @Override
    public String getTitle() {
        return showTitle;
    }

    @Override
    public String getRatingAndChannelInfo() {
        return ratingAndChannelInfo;
    }

    /**
     * The stored show-specific request model is returned under its general
     * GetFavoriteStateUseCaseRequestModel type, so callers see only the general type.
     */
    @Override
    public GetFavoriteStateUseCaseRequestModel getGetFavoriteStateUseCaseRequestModel() {
        return getShowFavoriteStateUseCaseRequestModel;
    }

    /**
     * Double dispatch: the overload chosen by the compiler here is the one for
     * SearchResultVODShowTile, so a visitor handles a VOD show without instanceof checks, and the
     * visitor's return value is passed straight back.
     */
    @Override
    public <T> T accept(SearchResultTileVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public DecentralizeExploreUseCaseArgs getDecentralizeExploreUseCaseArgs() {
        return decentralizeExploreUseCaseArgs;
    }

    @Override
    public FavoriteableItem getFavoritableItem() {
        return _favoriteableItem;
    }

    @Override
    public VODIdentifier getVODIdentifier() {
        return _VODIdentifier;
    }

    @Override
    public NotificationableItem getNotificationableItem() {
        return _notificationableItem;
    }

    @Override
    public boolean isSpanish() {
        return _isSpanish;
    }

    public boolean isSubscribedToNetwork() {

        return isSubscribedToNetwork;
    }

    /**
     * Every field starts at the Java default, false for the flags and null for the references,
     * except the image URL provider and explore args, which the superclasses start as NULL
     * objects. Each setter returns this for chaining, and build can be called more than once, each
     * time giving a new tile from the current values.
     */
    public static class Builder extends TileDecentralizeExploreUseCaseArgsAndImageUrlProviderBuilder<SearchResultVODShowTile, Builder> {

        private boolean isNew;
        private boolean isWatch;
        private boolean isLive;
        private GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs;
        private String showTitle;
        private String ratingAndChannelInfo;
        private GetShowFavoriteStateUseCaseRequestModel getShowFavoriteStateUseCaseRequestModel;
        private FavoriteableItem favoriteableItem;
        private VODIdentifier _VODIdentifier;
        private NotificationableItem _notificationableItem;
        private boolean isSpanish;
        private boolean _isSubscribedToNetwork;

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

        public Builder setGetShowPercentageWatchedUseCaseArgs(final GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs) {
            this.getShowPercentageWatchedUseCaseArgs = getShowPercentageWatchedUseCaseArgs;
            return this;
        }

        public Builder setShowTitle(final String showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setRatingAndChannelInfo(final String ratingAndChannelInfo) {
            this.ratingAndChannelInfo = ratingAndChannelInfo;
            return this;
        }

        public Builder setGetShowFavoriteStateUseCaseRequestModel(final GetShowFavoriteStateUseCaseRequestModel getShowFavoriteStateUseCaseRequestModel) {
            this.getShowFavoriteStateUseCaseRequestModel = getShowFavoriteStateUseCaseRequestModel;
            return this;
        }

        public Builder setFavoriteableItem(final FavoriteableItem favoriteableItem) {
            this.favoriteableItem = favoriteableItem;
            return this;
        }

        public Builder setVODIdentifier(final VODIdentifier vodIdentifier) {
            this._VODIdentifier = vodIdentifier;
            return this;
        }

        public Builder setNotificationableItem(final NotificationableItem notificationableItem) {
            _notificationableItem = notificationableItem;
            return this;
        }

        public Builder setIsSubscribedToNetwork(boolean isSubscribedToNetwork) {

            _isSubscribedToNetwork = isSubscribedToNetwork;
            return this;
        }

        @Override
        public SearchResultVODShowTile build() {
            // Arguments must follow the constructor's parameter order exactly; isNew, isWatch and
            // isLive are adjacent booleans, so swapping two of them would still compile and put
            // the values in the wrong getters.
            return new SearchResultVODShowTile(tileImageUrlProvider, isNew, isWatch, isLive, getShowPercentageWatchedUseCaseArgs,
                    showTitle, ratingAndChannelInfo, getShowFavoriteStateUseCaseRequestModel, decentralizeExploreUseCaseArgs, favoriteableItem,
                     _VODIdentifier, _notificationableItem, isSpanish, _isSubscribedToNetwork);

        }
    }
}
