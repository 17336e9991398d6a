/*
 * Favorites tile for a channel. It extends the channel enhanced-details tile, which receives the
 * details arguments, title and rating-and-channel text. It adds the image URL provider, a channel
 * favorite-toggle request model, the current favorite status, a VOD identifier and a
 * notificationable item. Values enter through the nested Builder's chainable setters or the public
 * constructor and are only read afterwards, either through the getters or by a
 * HomePageFavoriteTileVisitor passed to accept.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFavoriteTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFavoriteTileVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.ChannelTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.favorites.ChannelFavoriteStateToggleUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStateToggleUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;

public class HomePageFavoritesChannelTile extends ChannelTile implements HomePageFavoriteTile {

    private final TileImageUrlProvider tileImageUrlProvider;
    private final ChannelFavoriteStateToggleUseCaseRequestModel channelFavoriteStateToggleUseCaseRequestModel;
    private FavoriteStatus favoriteStatus;
    private NotificationableItem _notificationableItem;
    private VODIdentifier _vodIdentifier;


    /**
     * Parameter order puts the VOD identifier before the notificationable item, even though the
     * fields are declared and assigned the other way round; the builder follows this parameter
     * order.
     */
    public HomePageFavoritesChannelTile(TileImageUrlProvider tileImageUrlProvider,
                                        TileEnhancedDetailsArgs tileEnhancedDetailsArgs,
                                        String title,
                                        String ratingAndChannelInfo,
                                        ChannelFavoriteStateToggleUseCaseRequestModel channelFavoriteStateToggleUseCaseRequestModel,
                                        FavoriteStatus favoriteStatus,
                                        VODIdentifier vodIdentifier,
                                        NotificationableItem notificationableItem) {
        // The title and the rating-and-channel string are handed to the channel base rather than
        // kept in this class.
        super(tileEnhancedDetailsArgs, title, ratingAndChannelInfo);
        this.tileImageUrlProvider = tileImageUrlProvider;
        this.channelFavoriteStateToggleUseCaseRequestModel = channelFavoriteStateToggleUseCaseRequestModel;
        this.favoriteStatus = favoriteStatus;
        _notificationableItem = notificationableItem;
        _vodIdentifier = vodIdentifier;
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
     * Returns the channel request model under the general request type declared by the
     * favorite-tile interface.
     */
    @Override
    public FavoriteStateToggleUseCaseRequestModel getFavoriteStateToggleUseCaseRequestModel() {
        return this.channelFavoriteStateToggleUseCaseRequestModel;
    }

    /**
     * Overridden per class so the compiler selects the visitor overload for this channel tile.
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
     * Constant false; no stored value affects it.
     */
    @Override
    public boolean isSpanish() {
        return false;
    }

    /**
     * Inherits the image provider and details-argument fields and setters; the fields declared
     * here start null, so build passes null for any setter not called.
     */
    public static class Builder extends TileEnhancedDetailsArgsAndImageUrlProviderBuilder<HomePageFavoritesChannelTile, Builder> {

        private String title;
        private String ratingAndChannelInfo;
        private FavoriteStatus favoriteStatus;
        private ChannelFavoriteStateToggleUseCaseRequestModel channelFavoriteStateToggleUseCaseRequestModel;
        private VODIdentifier _vodIdentifier;
        private NotificationableItem _notificationableItem;

        public Builder    setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Feeds the ratingAndChannelInfo value that the constructor forwards to the channel base
         * as its third argument.
         */
        public Builder setChannelInfo(String ratingAndChannelInfo)
        {
            this.ratingAndChannelInfo = ratingAndChannelInfo;
            return this;
        }

        public Builder setChannelFavoriteStateToggleUseCaseRequestModel(ChannelFavoriteStateToggleUseCaseRequestModel channelFavoriteStateToggleUseCaseRequestModel)
        {
            this.channelFavoriteStateToggleUseCaseRequestModel = channelFavoriteStateToggleUseCaseRequestModel;
            return this;
        }

        /**
         * Stores the favorite status later returned by getFavoriteStatus; repeated calls keep the
         * last value.
         */
        public Builder setIsInProgress(FavoriteStatus favoriteStatus)
        {
            this.favoriteStatus = favoriteStatus;
            return this;
        }

        /**
         * Optional like the other setters: if it is never called, the tile's getVODIdentifier
         * returns null.
         */
        public Builder setVodIdentifier(VODIdentifier vodIdentifier) {
            _vodIdentifier = vodIdentifier;
            return this;
        }

        public Builder setNotificationableItem(NotificationableItem notificationableItem) {
            _notificationableItem = notificationableItem;
            return this;
        }

        /**
         * Each call builds a new tile from the builder's current values, so one builder can
         * produce several tiles that share the same referenced objects.
         */
        @Override
        public HomePageFavoritesChannelTile build() {

            return new HomePageFavoritesChannelTile(tileImageUrlProvider,
                    tileEnhancedDetailsArgs,
                    title,
                    ratingAndChannelInfo,
                    channelFavoriteStateToggleUseCaseRequestModel,
                    favoriteStatus,
                    _vodIdentifier,
                    _notificationableItem);
        }
    }
}
