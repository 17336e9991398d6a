/*
 * Holds the display data for one episode of a VOD series in search results: badge flags,
 * percentage-watched arguments, series title, episode name, rating and channel text, a series
 * favorite-state request model, explore arguments, favoriteable and notificationable items, a VOD
 * identifier and Spanish and network-subscription flags. Everything except the list position is
 * set only in the constructor, which is package-private, so tiles are made through the nested
 * Builder or other code in this package. The Builder gathers values with chained setters and takes
 * the image provider and explore arguments from its generic parent class. The list position is the
 * one mutable value, assigned with setPosition after the tile is built.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles;

import com.att.android.uverse.model.favorite.FavoriteableItem;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTileVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileBadgeProperties;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEpisodeNameProperty;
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
import com.att.android.uverse.tablet.usecase.favorites.GetSeriesFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.recents.GetShowPercentageWatchedUseCaseArgs;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;

/**
 * Each property interface lets a caller read one facet of the tile, such as badges, watched
 * percentage, rating text, favorites or notifications, while accept lets a visitor reach the
 * concrete episode type.
 */
public class SearchResultVODSeriesEpisodeTile implements SearchResultTile, TileBadgeProperties, TilePercentageWatchedProperty, TileTitleProperty, TileEpisodeNameProperty, TileRatingAndChannelInfoProperty, TileDecentralizeExploreUseCaseProperty, TileFavoriteProperty, TileWatchedProperty, TileNotificationProperty, TileSpanishProperty {

    private final TileImageUrlProvider tileImageUrlProvider;
    private final boolean isNew;
    private final boolean isLive;
    private final boolean isWatch;
    private final GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs;
    private final String showTitle;
    private final String episodeName;
    private final String ratingAndChannelInfo;
    private final GetSeriesFavoriteStateUseCaseRequestModel getSeriesFavoriteStateUseCaseRequestModel;
    private final DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs;
    private FavoriteableItem favoriteableItem;
    private final boolean isSubscribedToNetwork;
    private final boolean _isSpanish;
    /**
     * Starts at 0 and stays there until setPosition is called, so getPosition returns 0 for a tile
     * that was never placed.
     */
    private int _position;
    private final NotificationableItem notificationableItem;

    /**
     * Parameter order puts isWatch before isLive, the reverse of the field declarations; a caller
     * passing them positionally must follow this order, as build() does.
     */
    SearchResultVODSeriesEpisodeTile(TileImageUrlProvider tileImageUrlProvider, boolean isNew, boolean isWatch, boolean isLive, GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs, String seriesTitle, String episodeName, String ratingAndChannelInfo, GetSeriesFavoriteStateUseCaseRequestModel getSeriesFavoriteStateUseCaseRequestModel, DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs, FavoriteableItem favoriteableItem, VODIdentifier vodIdentifier, NotificationableItem notificationableItem, boolean isSpanish, boolean isSubscribedToNetwork) {
        this.tileImageUrlProvider = tileImageUrlProvider;
        this.isNew = isNew;
        this.isWatch = isWatch;
        this.isLive = isLive;
        this.getShowPercentageWatchedUseCaseArgs = getShowPercentageWatchedUseCaseArgs;
        // The series title is stored as showTitle and is what getTitle returns, while the episode
        // name is kept apart and returned by getEpisodeName.
        this.showTitle = seriesTitle;
        this.episodeName = episodeName;
        this.ratingAndChannelInfo = ratingAndChannelInfo;
        this.getSeriesFavoriteStateUseCaseRequestModel = getSeriesFavoriteStateUseCaseRequestModel;
        this.decentralizeExploreUseCaseArgs = decentralizeExploreUseCaseArgs;
        this.favoriteableItem = favoriteableItem;
        // _vodIdentifier is declared below the constructor; Java resolves field declarations
        // regardless of where they appear in the class, so this assignment is valid.
        this._vodIdentifier = vodIdentifier;
        this.notificationableItem = notificationableItem;
        this._isSpanish = isSpanish;
        this.isSubscribedToNetwork = isSubscribedToNetwork;
    }

    private VODIdentifier _vodIdentifier;

    @Override
    public TileImageUrlProvider getTileImageUrlProvider() {
        return tileImageUrlProvider;
    }

    @Override
    public void setPosition(int position) {
        // Overwrites any earlier position; the tile keeps only the last value set.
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
    public String getEpisodeName() {
        return episodeName;
    }

    @Override
    public String getRatingAndChannelInfo() {
        return ratingAndChannelInfo;
    }

    @Override
    public GetFavoriteStateUseCaseRequestModel getGetFavoriteStateUseCaseRequestModel() {
        // The series-specific request model is returned through its more general declared type, so
        // callers of this interface method get the series model without casting.
        return getSeriesFavoriteStateUseCaseRequestModel;
    }

    @Override
    public <T> T accept(SearchResultTileVisitor<T> visitor) {
        // Passing this selects the visitor overload for SearchResultVODSeriesEpisodeTile, and the
        // visitor's result of type T is returned as is.
        return visitor.visit(this);
    }
    @Override
    public DecentralizeExploreUseCaseArgs getDecentralizeExploreUseCaseArgs() {
        return decentralizeExploreUseCaseArgs;
    }

    @Override
    public FavoriteableItem getFavoritableItem() {
        return favoriteableItem;
    }

    @Override
    public VODIdentifier getVODIdentifier() {
        return _vodIdentifier;
    }

    @Override
    public NotificationableItem getNotificationableItem() {
        return notificationableItem;
    }
    @Override
    public boolean isSpanish() {
        return _isSpanish;
    }

    /**
     * Not part of any implemented interface, so it is reached only through a reference of this
     * concrete type, for example inside the visitor overload for this class.
     */
    public boolean isSubscribedToNetwork() {
        return isSubscribedToNetwork;
    }

    /**
     * tileImageUrlProvider and decentralizeExploreUseCaseArgs are not declared here; build() reads
     * them from the parent builder. Any setter not called leaves false for flags and null for
     * references.
     */
    public static class Builder extends TileDecentralizeExploreUseCaseArgsAndImageUrlProviderBuilder<SearchResultVODSeriesEpisodeTile, Builder> {
        private boolean isNew;
        private boolean isLive;
        private boolean isWatch;
        private boolean isSpanish;
        private GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs;
        private String showTitle;
        private String episodeName;
        private String ratingAndChannelInfo;
        private GetSeriesFavoriteStateUseCaseRequestModel getSeriesFavoriteStateUseCaseRequestModel;
        private FavoriteableItem favoriteableItem;
        private VODIdentifier _VODIdentifier;
        private NotificationableItem _notificationableItem;
        private boolean isSubscribedToNetwork;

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
        public Builder setIsSpanish(boolean isSpanish) {
            this.isSpanish = isSpanish;
            return this;
        }
        public Builder setGetShowPercentageWatchedUseCaseArgs(GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs) {
            this.getShowPercentageWatchedUseCaseArgs = getShowPercentageWatchedUseCaseArgs;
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

        public Builder setGetSeriesFavoriteStateUseCaseRequestModel(GetSeriesFavoriteStateUseCaseRequestModel getSeriesFavoriteStateUseCaseRequestModel) {
            this.getSeriesFavoriteStateUseCaseRequestModel = getSeriesFavoriteStateUseCaseRequestModel;
            return this;
        }

        public Builder setFavoriteableItem(FavoriteableItem favoriteableItem) {
            this.favoriteableItem = favoriteableItem;
            return this;
        }

        public Builder setVODIdentifier(VODIdentifier vodIdentifier) {
            this._VODIdentifier = vodIdentifier;
            return this;
        }

        public Builder setNotificationableItem(NotificationableItem notificationableItem) {
            this._notificationableItem = notificationableItem;
            return this;
        }

        public Builder setIsSubscribedToNetwork(boolean isSubscribedToNetwork) {
            this.isSubscribedToNetwork = isSubscribedToNetwork;
            return this;
        }

        @Override
        public SearchResultVODSeriesEpisodeTile build() {
            // Arguments line up with the constructor's parameter order, including isWatch before
            // isLive and isSpanish before isSubscribedToNetwork at the end; reordering either list
            // without the other would swap values silently, since the types match.
            return new SearchResultVODSeriesEpisodeTile(tileImageUrlProvider, isNew, isWatch, isLive, getShowPercentageWatchedUseCaseArgs, showTitle, episodeName, ratingAndChannelInfo, getSeriesFavoriteStateUseCaseRequestModel, decentralizeExploreUseCaseArgs, favoriteableItem, _VODIdentifier, _notificationableItem, isSpanish, isSubscribedToNetwork);
        }

    }
}
