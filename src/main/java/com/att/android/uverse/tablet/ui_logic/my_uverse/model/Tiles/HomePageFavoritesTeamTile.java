/*
 * Holds the data for a favorited team's home-page tile: the team name used as its title, the
 * favorite status and team toggle request, and the image URL provider. It also keeps the
 * enhanced-details arguments, identifier, notification item and language flag. The constructor is
 * private, so the nested Builder is the only way to create a tile. The Builder keeps its own copy
 * of every field, including the image URL provider, and build() hands them all to the constructor
 * at once. Unlike the series and show tiles, this tile offers no rating or explore arguments; it
 * carries enhanced-details arguments instead.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFavoriteTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFavoriteTileVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgsProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileTitleProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStateToggleUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;
import com.att.android.uverse.tablet.usecase.favorites.TeamFavoriteStateToggleUseCaseRequestModel;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;

/**
 * Exposes its data through the favorite, title and enhanced-details interfaces, so consumers can
 * depend on just the part they use.
 */
public class HomePageFavoritesTeamTile implements HomePageFavoriteTile,
                                                    TileTitleProperty,
                                                    TileEnhancedDetailsArgsProperty {

    /**
     * The fields are not final, yet only the constructor writes them, so the getters return the
     * values fixed at build().
     */
    private boolean _isSpanish;
    private VODIdentifier _vodIdentifier;
    private NotificationableItem _notificationableItem;
    private TeamFavoriteStateToggleUseCaseRequestModel _teamFavoriteStateToggleUseCaseRequestModel;
    private TileImageUrlProvider _tileImageUrlProvider;
    private FavoriteStatus _favoriteStatus;
    private String _teamName;
    private TileEnhancedDetailsArgs _tileEnhancedDetailsArgs;

    /**
     * Private, so only the nested Builder can call it, since Java lets a nested class reach its
     * enclosing class's private members. Its parameter order is the order build() must follow.
     */
    private HomePageFavoritesTeamTile(boolean isSpanish,
                                          VODIdentifier vodIdentifier,
                                          NotificationableItem notificationableItem,
                                          TeamFavoriteStateToggleUseCaseRequestModel teamFavoriteStateToggleUseCaseRequestModel,
                                          TileImageUrlProvider tileImageUrlProvider,
                                          FavoriteStatus isFavorite,
                                          String teamName,
                                          TileEnhancedDetailsArgs tileEnhancedDetailsArgs) {

        // Stores references as given with no checks, so a null or default value from an unset
        // builder field passes straight through to the getters.
        _isSpanish = isSpanish;
        _vodIdentifier = vodIdentifier;
        _notificationableItem = notificationableItem;
        _teamFavoriteStateToggleUseCaseRequestModel = teamFavoriteStateToggleUseCaseRequestModel;
        _tileImageUrlProvider = tileImageUrlProvider;
        _favoriteStatus = isFavorite;
        _teamName = teamName;
        _tileEnhancedDetailsArgs = tileEnhancedDetailsArgs;
    }

    @Override
    public boolean isSpanish() {
        return _isSpanish;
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
     * Widens the team-specific request model to the general type, so favorite-toggle code can
     * treat this tile like the other home-page favorites.
     */
    @Override
    public FavoriteStateToggleUseCaseRequestModel getFavoriteStateToggleUseCaseRequestModel() {
        return _teamFavoriteStateToggleUseCaseRequestModel;
    }

    /**
     * Passing this selects, at compile time, the most specific applicable visit overload for the
     * team tile type, and returns the visitor's result as T.
     */
    @Override
    public <T> T accept(HomePageFavoriteTileVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public TileImageUrlProvider getTileImageUrlProvider() {
        return _tileImageUrlProvider;
    }

    @Override
    public FavoriteStatus getFavoriteStatus() {
        return _favoriteStatus;
    }

    /**
     * The title for a team tile is the team name set with setTeamName, or null if it was never
     * set.
     */
    @Override
    public String getTitle() {
        return _teamName;
    }

    /**
     * Returns the enhanced-details arguments, which this tile carries in place of explore
     * arguments.
     */
    @Override
    public TileEnhancedDetailsArgs getTileEnhancedDetailsArgs() {
        return _tileEnhancedDetailsArgs;
    }

    /**
     * A standalone builder with no base class, so it declares setTileImageUrlProvider itself.
     * Every setter returns this so calls can be chained before build().
     */
    public static class Builder {

        private boolean _isSpanish;
        private VODIdentifier _vodIdentifier;
        private NotificationableItem _notificationableItem;
        private TeamFavoriteStateToggleUseCaseRequestModel _teamFavoriteStateToggleUseCaseRequestModel;
        private TileImageUrlProvider _tileImageUrlProvider;
        private FavoriteStatus _favoriteStatus;
        private String _teamName;
        private TileEnhancedDetailsArgs _tileEnhancedDetailsArgs;

        /**
         * Leaving this uncalled keeps the flag at Java's default, so isSpanish() returns false.
         */
        public Builder setSpanish(final boolean isSpanish) {
            this._isSpanish = isSpanish;
            return this;
        }

        public Builder setVodIdentifier(final VODIdentifier vodIdentifier) {
            this._vodIdentifier = vodIdentifier;
            return this;
        }

        public Builder setNotificationableItem(NotificationableItem notificationableItem) {
            this._notificationableItem = notificationableItem;
            return this;
        }

        public Builder setTeamFavoriteStateToggleUseCaseRequestModel(final TeamFavoriteStateToggleUseCaseRequestModel teamFavoriteStateToggleUseCaseRequestModel) {
            this._teamFavoriteStateToggleUseCaseRequestModel = teamFavoriteStateToggleUseCaseRequestModel;
            return this;
        }

        public Builder setTileImageUrlProvider(final TileImageUrlProvider tileImageUrlProvider) {
            this._tileImageUrlProvider = tileImageUrlProvider;
            return this;
        }

        /**
         * The parameter is named isFavorite but holds a FavoriteStatus, which getFavoriteStatus()
         * returns unchanged.
         */
        public Builder setFavoriteStatus(final FavoriteStatus isFavorite) {
            this._favoriteStatus = isFavorite;
            return this;
        }

        public Builder setTeamName(final String teamName) {
            this._teamName = teamName;
            return this;
        }

        public Builder setTileEnhancedDetailsArgs(TileEnhancedDetailsArgs tileEnhancedDetailsArgs) {
            this._tileEnhancedDetailsArgs = tileEnhancedDetailsArgs;
            return this;
        }

        /**
         * Each call creates a new tile from the current field values. For example, new
         * Builder().setTeamName(name).build() gives a tile whose getTitle() returns name and whose
         * other reference getters return null.
         */
        public HomePageFavoritesTeamTile build() {
            // Arguments follow the private constructor's order, with the language flag first and
            // the enhanced-details arguments last. The adjacent status and team name differ in
            // type, so swapping them would not compile.
            return new HomePageFavoritesTeamTile(_isSpanish,
                                                    _vodIdentifier,
                                                    _notificationableItem,
                                                    _teamFavoriteStateToggleUseCaseRequestModel,
                                                    _tileImageUrlProvider,
                                                    _favoriteStatus,
                                                    _teamName,
                                                    _tileEnhancedDetailsArgs
                                                );

        }
    }
}
