/*
 * Holds the data for one favorited series tile on the home page and builds it through a nested
 * Builder. Callers set values on the Builder in any order and then call build(). build() copies
 * the builder's state into the tile's final fields, including the image URL provider and explore
 * arguments that the base builder holds. After that, the tile only hands those values back through
 * its interface getters, and accept() lets a visitor dispatch on the concrete series type.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFavoriteTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFavoriteTileVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileRatingProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileTitleProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStateToggleUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;
import com.att.android.uverse.tablet.usecase.favorites.SeriesFavoriteStateToggleUseCaseRequestModel;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;

/**
 * Implements four property interfaces, so one instance can be passed to code that needs only its
 * rating, only its title, only its favorite-toggle data or only its explore arguments.
 */
public class HomePageFavoritesSeriesTile implements TileRatingProperty,
                                                    HomePageFavoriteTile,
                                                    TileTitleProperty,
                                                    TileDecentralizeExploreUseCaseProperty {

    /**
     * All fields are final and set once in the constructor, so the tile keeps the values it was
     * built with. The constructor stores the given references, so any objects they point to are
     * shared with the caller.
     */
    private final TileImageUrlProvider tileImageUrlProvider;
    private final String showTitle;

    private final FavoriteStatus favoriteStatus;
    private final String rating;
    private final SeriesFavoriteStateToggleUseCaseRequestModel seriesFavoriteStateToggleUseCaseRequestModel;
    private final DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs;
    private final VODIdentifier _vodIdentifier;
    private final NotificationableItem _notificationableItem;
    private final boolean _isSpanish;

    /* package */ HomePageFavoritesSeriesTile(final TileImageUrlProvider tileImageUrlProvider,
                                              final String showTitle,
                                              final SeriesFavoriteStateToggleUseCaseRequestModel seriesFavoriteStateToggleUseCaseRequestModel,
                                              final DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs,
                                              final FavoriteStatus favoriteStatus,
                                              final String rating,
                                              final VODIdentifier vodIdentifier,
                                              final NotificationableItem notificationableItem,
                                              final boolean isSpanish) {
        // Assigns each argument with no null checks, so any value left unset on the Builder
        // reaches the getters as null, or as false for the language flag.
        this.tileImageUrlProvider = tileImageUrlProvider;
        this.showTitle = showTitle;
        this.seriesFavoriteStateToggleUseCaseRequestModel = seriesFavoriteStateToggleUseCaseRequestModel;
        this.decentralizeExploreUseCaseArgs = decentralizeExploreUseCaseArgs;
        this.favoriteStatus = favoriteStatus;
        this.rating = rating;
        _vodIdentifier = vodIdentifier;
        _notificationableItem = notificationableItem;
        _isSpanish = isSpanish;
    }

    @Override
    public TileImageUrlProvider getTileImageUrlProvider() {
        return tileImageUrlProvider;
    }

    @Override
    public FavoriteStatus getFavoriteStatus() {
        return favoriteStatus;
    }

    @Override
    public String getTitle() {
        return showTitle;
    }

    /**
     * Returns the series-specific request model under the general request-model type, so code that
     * toggles a favorite need not know which tile kind it holds.
     */
    @Override
    public FavoriteStateToggleUseCaseRequestModel getFavoriteStateToggleUseCaseRequestModel() {
        return seriesFavoriteStateToggleUseCaseRequestModel;
    }

    /**
     * Because this is passed with its static type set to this class, Java picks the most specific
     * applicable visit overload at compile time. The visitor's result comes back as T without
     * instanceof checks.
     */
    @Override
    public <T> T accept(final HomePageFavoriteTileVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public DecentralizeExploreUseCaseArgs getDecentralizeExploreUseCaseArgs() {
        return decentralizeExploreUseCaseArgs;
    }

    @Override
    public String getRating() {
        return rating;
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
     * Collects tile values step by step. The title, toggle model, status, rating, language flag,
     * identifier and notification item live here, while build() reads the image URL provider and
     * explore arguments from the base builder this class extends.
     */
    public static class Builder extends TileDecentralizeExploreUseCaseArgsAndImageUrlProviderBuilder<HomePageFavoritesSeriesTile, Builder> {

        private String showTitle;
        private SeriesFavoriteStateToggleUseCaseRequestModel seriesFavoriteStateToggleUseCaseRequestModel;
        private FavoriteStatus favoriteStatus;
        private String rating;
        private boolean _isSpanish;
        private VODIdentifier _vodIdentifier;
        private NotificationableItem _notificationableItem;

        public Builder setShowTitle(final String showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setSeriesFavoriteStateToggleUseCaseRequestModel(final SeriesFavoriteStateToggleUseCaseRequestModel seriesFavoriteStateToggleUseCaseRequestModel) {
            this.seriesFavoriteStateToggleUseCaseRequestModel = seriesFavoriteStateToggleUseCaseRequestModel;
            return this;
        }

        /**
         * Stores the favorite status that getFavoriteStatus() later returns; no separate
         * in-progress value exists.
         */
        public Builder setIsInProgress(final FavoriteStatus favoriteStatus) {
            this.favoriteStatus = favoriteStatus;
            return this;
        }

        public Builder setRating(final String rating) {
            this.rating = rating;
            return this;
        }

        /**
         * Each setter returns this builder so calls chain, and calling a setter twice keeps only
         * the last value. A boolean never set stays false: after new
         * Builder().setShowTitle(t).build(), isSpanish() returns false.
         */
        public Builder setIsSpanish(final boolean isSpanish) {
            _isSpanish = isSpanish;
            return this;
        }

        public Builder setVodIdentifier(final VODIdentifier vodIdentifier) {
            _vodIdentifier = vodIdentifier;
            return this;
        }

        public Builder setNotificationableItem(final NotificationableItem notificationableItem) {
            _notificationableItem = notificationableItem;
            return this;
        }

        /**
         * Reads the builder fields at call time, so each call yields a new tile carrying whatever
         * values were set by then.
         */
        @Override
        public HomePageFavoritesSeriesTile build() {
            // Argument order must match the constructor's parameter list. The title and rating are
            // both Strings, so swapping them would compile but mislabel the tile.
            return new HomePageFavoritesSeriesTile(tileImageUrlProvider,
                                                    showTitle,
                                                    seriesFavoriteStateToggleUseCaseRequestModel,
                                                    decentralizeExploreUseCaseArgs,
                                                    favoriteStatus,
                                                    rating,
                                                    _vodIdentifier,
                                                    _notificationableItem,
                                                    _isSpanish);
        }
    }
}
