/*
 * Holds the display data for a whole VOD series in search results: badge flags, percentage-watched
 * arguments, series title, rating and channel text, a series favorite-state request model, explore
 * arguments, favoriteable and notificationable items, a VOD identifier and Spanish and
 * network-subscription flags. It mirrors the episode tile but carries no episode name and
 * implements TileHasWatchedProperty in place of TileWatchedProperty. Its package-private
 * constructor is fed by the nested Builder, which inherits the image provider and explore
 * arguments from its generic parent. Only the list position changes after construction, through
 * setPosition.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles;

import com.att.android.uverse.model.favorite.FavoriteableItem;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTileVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileBadgeProperties;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileFavoriteProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileHasWatchedProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileNotificationProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TilePercentageWatchedProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileRatingAndChannelInfoProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileSpanishProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileTitleProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.GetFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.favorites.GetSeriesFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.recents.GetShowPercentageWatchedUseCaseArgs;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;

/**
 * Compared with the episode tile, this type omits TileEpisodeNameProperty and uses
 * TileHasWatchedProperty, so code that branches on those interfaces treats a series and an episode
 * differently.
 */
public class SearchResultVODSeriesTile implements SearchResultTile, TileBadgeProperties, TilePercentageWatchedProperty, TileTitleProperty, TileRatingAndChannelInfoProperty, TileDecentralizeExploreUseCaseProperty, TileFavoriteProperty, TileHasWatchedProperty, TileNotificationProperty, TileSpanishProperty {

    private final TileImageUrlProvider tileImageUrlProvider;
    private final boolean isNew;
    private final boolean isLive;
    private final boolean isWatch;
    private final GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs;
    private final String showTitle;
    private final String ratingAndChannelInfo;
    private final GetSeriesFavoriteStateUseCaseRequestModel getSeriesFavoriteStateUseCaseRequestModel;
    private final DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs;
    private FavoriteableItem favoriteableItem;
    private final boolean _isSpanish;
    private final boolean isSubscribedToNetwork;
    /**
     * Stays 0 until setPosition assigns the tile's place in the list; later calls replace the
     * earlier value.
     */
    private int _position;
    private NotificationableItem _notificationableItem;

    /**
     * isWatch comes before isLive here, opposite to the field order, and build() passes them in
     * this same order; the series title arrives as seriesTitle and is stored as showTitle.
     */
    SearchResultVODSeriesTile(TileImageUrlProvider tileImageUrlProvider, boolean isNew, boolean isWatch, boolean isLive, GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs, String seriesTitle, String ratingAndChannelInfo, GetSeriesFavoriteStateUseCaseRequestModel getSeriesFavoriteStateUseCaseRequestModel, DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs, FavoriteableItem favoriteableItem, VODIdentifier vodIdentifier, NotificationableItem notificationableItem, boolean isSpanish, boolean isSubscribedToNetwork) {
        this.tileImageUrlProvider = tileImageUrlProvider;
        this.isNew = isNew;
        this.isWatch = isWatch;
        this.isLive = isLive;
        this.getShowPercentageWatchedUseCaseArgs = getShowPercentageWatchedUseCaseArgs;
        this.showTitle = seriesTitle;
        this.ratingAndChannelInfo = ratingAndChannelInfo;
        this.getSeriesFavoriteStateUseCaseRequestModel = getSeriesFavoriteStateUseCaseRequestModel;
        this.decentralizeExploreUseCaseArgs = decentralizeExploreUseCaseArgs;
        this.favoriteableItem = favoriteableItem;
        // The field assigned here is declared after the constructor, which Java permits because
        // member declaration order does not affect visibility.
        this._VODIdentifier = vodIdentifier;
        this._notificationableItem = notificationableItem;
        this._isSpanish = isSpanish;
        this.isSubscribedToNetwork = isSubscribedToNetwork;
    }

    private VODIdentifier _VODIdentifier;

    @Override
    public TileImageUrlProvider getTileImageUrlProvider() {
        return tileImageUrlProvider;
    }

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

    @Override
    public GetFavoriteStateUseCaseRequestModel getGetFavoriteStateUseCaseRequestModel() {
        // Returns the series-specific request model under the general return type declared for
        // this method, so callers need no cast.
        return getSeriesFavoriteStateUseCaseRequestModel;
    }

    @Override
    public <T> T accept(SearchResultTileVisitor<T> visitor) {
        // Passing this selects the visitor overload for SearchResultVODSeriesTile at compile time,
        // so the visitor handles a whole series separately from an episode.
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

    /**
     * Not declared by any implemented interface; callers read it only through a
     * SearchResultVODSeriesTile reference, such as in the matching visitor overload.
     */
    public boolean isSubscribedToNetwork() {
        return isSubscribedToNetwork;
    }

    /**
     * The image provider and explore arguments used in build() come from the parent builder, not
     * from fields declared here. Flags not set stay false and references stay null.
     */
    public static class Builder extends TileDecentralizeExploreUseCaseArgsAndImageUrlProviderBuilder<SearchResultVODSeriesTile, Builder> {
        private boolean isNew;
        private boolean isLive;
        private boolean isWatch;
        private GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs;
        private String showTitle;
        private String ratingAndChannelInfo;
        private GetSeriesFavoriteStateUseCaseRequestModel getSeriesFavoriteStateUseCaseRequestModel;
        private FavoriteableItem favoriteableItem;
        private VODIdentifier _VODIdentifier;
        private NotificationableItem _notificationableItem;
        private boolean _isSubscribedToNetwork;
        /**
         * Declared last among the fields, yet build() passes it before the subscription flag,
         * matching the constructor's parameter order.
         */
        private boolean isSpanish;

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

        @Override
        public SearchResultVODSeriesTile build() {
            // The argument order must match the constructor: isWatch before isLive, then isSpanish
            // and finally the subscription flag held in _isSubscribedToNetwork; same-typed
            // neighbours would swap silently if either list were reordered.
            return new SearchResultVODSeriesTile(tileImageUrlProvider, isNew, isWatch, isLive, getShowPercentageWatchedUseCaseArgs, showTitle, ratingAndChannelInfo, getSeriesFavoriteStateUseCaseRequestModel, decentralizeExploreUseCaseArgs, favoriteableItem, _VODIdentifier, _notificationableItem, isSpanish, _isSubscribedToNetwork);
        }

        /**
         * Setters can be called in any order before build(), so defining these after build() does
         * not change which values reach the tile.
         */
        public Builder setNotificationableItem(NotificationableItem notificationableItem) {
            this._notificationableItem = notificationableItem;
            return this;
        }

        public Builder setIsSubscribedToNetwork(boolean isSubscribedToNetwork) {
            this._isSubscribedToNetwork = isSubscribedToNetwork;
            return this;
        }

    }
}
