/*
 * Favorites tile for a cast member. It extends the cast-member enhanced-details tile, which
 * receives the details arguments, name and role. On top of that it adds what the favorite-tile
 * interface asks for: the image URL provider, a favorite-toggle request model, the current
 * favorite status, a VOD identifier and a notificationable item. The nested Builder collects these
 * through chainable setters and hands them to the public constructor in its parameter order.
 * Readers get the data through the getters or by passing a HomePageFavoriteTileVisitor to accept.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFavoriteTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFavoriteTileVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.CastMemberTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.favorites.CastMemberFavoriteStateToggleUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStateToggleUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;

public class HomePageFavoritesCastMemberTile extends CastMemberTile implements HomePageFavoriteTile{

    /**
     * Kept here because the superclass constructor is given only the details arguments, name and
     * role.
     */
    private final TileImageUrlProvider tileImageUrlProvider;
    private final CastMemberFavoriteStateToggleUseCaseRequestModel castMemberFavoriteStateToggleUseCaseRequestModel;
    /**
     * Supplied once by the constructor; this class offers no way to change it after construction.
     */
    private FavoriteStatus favoriteStatus;
    private VODIdentifier _vodIdentifier;
    private NotificationableItem _notificationableItem;

    public HomePageFavoritesCastMemberTile(TileImageUrlProvider tileImageUrlProvider,
                                           TileEnhancedDetailsArgs tileEnhancedDetailsArgs,
                                           String castMemberName,
                                           String role,
                                           CastMemberFavoriteStateToggleUseCaseRequestModel castMemberFavoriteStateToggleUseCaseRequestModel,
                                           FavoriteStatus favoriteStatus,
                                           VODIdentifier vodIdentifier,
                                           NotificationableItem notificationableItem) {
        // The details arguments, name and role go to the cast-member base; everything else is
        // stored in this class.
        super(tileEnhancedDetailsArgs, castMemberName, role);
        this.tileImageUrlProvider = tileImageUrlProvider;
        this.castMemberFavoriteStateToggleUseCaseRequestModel = castMemberFavoriteStateToggleUseCaseRequestModel;
        this.favoriteStatus = favoriteStatus;
        _vodIdentifier = vodIdentifier;
        _notificationableItem = notificationableItem;
    }

    @Override
    public TileImageUrlProvider getTileImageUrlProvider() {
        return this.tileImageUrlProvider;
    }

    @Override
    public FavoriteStatus getFavoriteStatus() {
        return favoriteStatus;
    }

    /**
     * Widens the stored cast-member request model to the general request type the interface
     * declares, so callers see only that general type.
     */
    @Override
    public FavoriteStateToggleUseCaseRequestModel getFavoriteStateToggleUseCaseRequestModel() {
        return this.castMemberFavoriteStateToggleUseCaseRequestModel;
    }

    /**
     * Repeated in each favorite tile so that visit(this) binds to the overload for this exact
     * class.
     */
    @Override
    public <T> T accept(HomePageFavoriteTileVisitor<T> visitor) {
        return visitor.visit(this);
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
     * Always false for this class, with no field or argument consulted.
     */
    @Override
    public boolean isSpanish() {
        return false;
    }

    /**
     * Uses the implicit public constructor. tileImageUrlProvider and tileEnhancedDetailsArgs, with
     * their setters, come from the inherited builder. Every field declared here stays null until
     * its setter runs.
     */
    public static class Builder extends TileEnhancedDetailsArgsAndImageUrlProviderBuilder<HomePageFavoritesCastMemberTile, Builder> {

        private String castMemberName;
        private String castMemberRole;
        private FavoriteStatus favoriteStatus;
        private CastMemberFavoriteStateToggleUseCaseRequestModel castMemberFavoriteStateToggleUseCaseRequestModel;
        private VODIdentifier _vodIdentifier;
        private NotificationableItem _notificationableItem;

        public Builder    setCastMemberName(String castMemberName) {
            this.castMemberName = castMemberName;
            return this;
        }

        public Builder setRole(String role)
        {
            this.castMemberRole = role;
            return this;
        }

        public Builder setCastMemberFavoriteStateToggleUseCaseRequestModel(CastMemberFavoriteStateToggleUseCaseRequestModel castMemberFavoriteStateToggleUseCaseRequestModel)
        {
            this.castMemberFavoriteStateToggleUseCaseRequestModel = castMemberFavoriteStateToggleUseCaseRequestModel;
            return this;
        }

        /**
         * Stores the favorite status that the built tile returns from getFavoriteStatus; a later
         * call overwrites an earlier one.
         */
        public Builder setIsInProgress(FavoriteStatus favoriteStatus)
        {
            this.favoriteStatus = favoriteStatus;
            return this;
        }

        public Builder setVodIdentifier(VODIdentifier vodIdentifier) {
            _vodIdentifier = vodIdentifier;
            return this;
        }

        public Builder setNotificationableItem(NotificationableItem notificationableItem) {
            _notificationableItem = notificationableItem;
            return this;
        }

        /**
         * Passes the castMemberRole field as the role and keeps the VOD identifier before the
         * notificationable item, matching the constructor's parameter order.
         */
        @Override
        public HomePageFavoritesCastMemberTile build() {

            return new HomePageFavoritesCastMemberTile(tileImageUrlProvider,
                    tileEnhancedDetailsArgs,
                    castMemberName,
                    castMemberRole,
                    castMemberFavoriteStateToggleUseCaseRequestModel,
                    favoriteStatus,
                    _vodIdentifier,
                    _notificationableItem);
        }
    }
}
