/*
 * Models a home-page favorite tile for a show, carrying its title, rating, favorite status,
 * show-specific toggle request, explore arguments, identifier, notification item and language
 * flag. A nested Builder gathers these values, with the image URL provider and explore arguments
 * held by its base builder. build() then passes them all to the package-private constructor. The
 * tile exposes them only through interface getters, and accept() routes a visitor to its handling
 * for show tiles.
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
import com.att.android.uverse.tablet.usecase.favorites.ShowFavoriteStateToggleUseCaseRequestModel;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;

/**
 * Implementing title, rating, favorite and explore-argument interfaces lets the same object serve
 * each of those consumers through a narrower type.
 */
public class HomePageFavoritesShowTile implements TileRatingProperty,
                                                HomePageFavoriteTile,
                                                TileTitleProperty,
                                                TileDecentralizeExploreUseCaseProperty{

    private final TileImageUrlProvider tileImageUrlProvider;
    private final String showTitle;

    /**
     * These four fields are not final, but in this class only the constructor assigns them, so a
     * built tile still reports the values it was built with.
     */
    private FavoriteStatus favoriteStatus;
    private String rating;
    /**
     * Kept as the show-specific subtype and widened only when returned by
     * getFavoriteStateToggleUseCaseRequestModel().
     */
    private final ShowFavoriteStateToggleUseCaseRequestModel showFavoriteStateToggleUseCaseRequestModel;
    private final DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs;
    private VODIdentifier _vodIdentifier;
    private NotificationableItem _notificationableItem;
    private final boolean _isSpanish;

    /* package */ HomePageFavoritesShowTile(final TileImageUrlProvider tileImageUrlProvider,
                                               final String showTitle,
                                               final ShowFavoriteStateToggleUseCaseRequestModel showFavoriteStateToggleUseCaseRequestModel,
                                               final DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs,
                                               final FavoriteStatus favoriteStatus,
                                               final String rating,
                                               final VODIdentifier vodIdentifier,
                                               final NotificationableItem notificationableItem,
                                               final boolean isSpanish) {
        // Copies each argument as given; builder fields that were never set arrive here as null,
        // or as false for isSpanish.
        this.tileImageUrlProvider = tileImageUrlProvider;
        this.showTitle = showTitle;
        this.showFavoriteStateToggleUseCaseRequestModel = showFavoriteStateToggleUseCaseRequestModel;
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
     * Callers receive the general request-model type, so toggle logic can handle show tiles and
     * other favorite tiles through one interface method.
     */
    @Override
    public FavoriteStateToggleUseCaseRequestModel getFavoriteStateToggleUseCaseRequestModel() {
        return showFavoriteStateToggleUseCaseRequestModel;
    }

    /**
     * The argument's compile-time type is this show class, which fixes which visit overload runs.
     * A visitor returning, say, a view type gets that value back unchanged.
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
     * Declares only the show-specific values. tileImageUrlProvider and
     * decentralizeExploreUseCaseArgs are not declared here; build() reads them from the extended
     * base builder.
     */
    public static class Builder extends TileDecentralizeExploreUseCaseArgsAndImageUrlProviderBuilder<HomePageFavoritesShowTile, Builder> {

        private String showTitle;
        private ShowFavoriteStateToggleUseCaseRequestModel showFavoriteStateToggleUseCaseRequestModel;
        private FavoriteStatus favoriteStatus;
        private String rating;
        private boolean _isSpanish;
        private VODIdentifier _vodIdentifier;
        private NotificationableItem _notificationableItem;

        public Builder setShowTitle(final String showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setShowFavoriteStateToggleUseCaseRequestModel(final ShowFavoriteStateToggleUseCaseRequestModel showFavoriteStateToggleUseCaseRequestModel) {
            this.showFavoriteStateToggleUseCaseRequestModel = showFavoriteStateToggleUseCaseRequestModel;
            return this;
        }

        /**
         * The argument is a FavoriteStatus, despite the setter's name and parameter name. It
         * becomes the value getFavoriteStatus() returns.
         */
        public Builder setIsInProgress(final FavoriteStatus isFavorite) {
            this.favoriteStatus = isFavorite;
            return this;
        }

        public Builder setRating(final String rating) {
            this.rating = rating;
            return this;
        }

        /**
         * Unset, this flag stays at Java's default of false, so the built tile reports isSpanish()
         * as false.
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
         * Creates a fresh tile on every call from the builder's current fields; later setter calls
         * do not affect tiles already built.
         */
        @Override
        public HomePageFavoritesShowTile build() {
            // The order here must line up with the constructor. showTitle and rating share the
            // String type, so the compiler would not catch them being swapped.
            return new HomePageFavoritesShowTile(tileImageUrlProvider,
                                                showTitle,
                                                showFavoriteStateToggleUseCaseRequestModel,
                                                decentralizeExploreUseCaseArgs,
                                                favoriteStatus,
                                                rating,
                                                _vodIdentifier,
                                                _notificationableItem,
                                                _isSpanish);
        }
    }
}
