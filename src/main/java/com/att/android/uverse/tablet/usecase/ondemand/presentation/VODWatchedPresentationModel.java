/*
 * Holds what one watched on-demand tile needs to display and act on: identity, image source, text
 * labels, season and episode numbers, progress, favorite and notification state, and the arguments
 * for opening the show's explore view. Instances are immutable once built, because every field is
 * final and only the constructor assigns them. Callers fill a VODWatchedPresentationModelBuilder
 * through its chained setters and call build(), which passes the builder's current values into a
 * new model in constructor order. The nested VODShowWatchedArgs groups the network id, show id and
 * show title that travel with a watched entry.
 */
package com.att.android.uverse.tablet.usecase.ondemand.presentation;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.NotificationableItem;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.TileMetaDataProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.ExploreShowMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;

/**
 * getExploreShowMetaData is the one getter marked as overriding TileMetaDataProperty.
 */
public class VODWatchedPresentationModel implements TileMetaDataProperty {

    private final VODIdentifier vodWatchedIdentifier;
    private final TileImageUrlProvider imageURLProvider;
    private final String title;
    private final String episodeName;
    private final String subtitle;
    private final String networkName;
    private final int seasonNumber;
    private final int episodeNumber;
    private final boolean isNew;
    /**
     * Stored as given with no range check, so nothing in this class keeps it between 0 and 100.
     */
    private final int percentageWatched;
    /**
     * Kept as a raw long; no conversion or validation happens here.
     */
    private final long lastWatched;
    private final ExploreShowMetaData exploreShowMetaData;
    private final DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs;
    /**
     * The underscore-prefixed fields are assigned without "this." because their names differ from
     * the constructor parameters.
     */
    private final FavoriteStatus _favoriteStatus;
    private final VODShowWatchedArgs _watchedArgs;
    private final NotificationableItem _notificationableItem;
    private final boolean isSpanish;

    /**
     * Stores each argument by reference as passed, with no null checks, so a null argument becomes
     * a null getter result. build() relies on this exact parameter order, and swapping two String
     * or int parameters would still compile but put values on the wrong labels.
     */
    public VODWatchedPresentationModel(VODIdentifier vodWatchedIdentifier,
                                       TileImageUrlProvider imageURLProvider,
                                       String title,
                                       String episodeName,
                                       String subtitle,
                                       String networkName,
                                       int seasonNumber,
                                       int episodeNumber,
                                       boolean isNew,
                                       int percentageWatched,
                                       long lastWatched,
                                       ExploreShowMetaData exploreShowMetaData,
                                       DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs,
                                       FavoriteStatus favoriteStatus,
                                       VODShowWatchedArgs watchedArgs,
                                       NotificationableItem notificationableItem,
                                       boolean isSpanish) {

        this.vodWatchedIdentifier = vodWatchedIdentifier;
        this.imageURLProvider = imageURLProvider;
        this.title = title;
        this.episodeName = episodeName;
        this.subtitle = subtitle;
        this.networkName = networkName;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.isNew = isNew;
        this.percentageWatched = percentageWatched;
        this.lastWatched = lastWatched;
        this.exploreShowMetaData = exploreShowMetaData;
        this.decentralizeExploreUseCaseArgs = decentralizeExploreUseCaseArgs;
        _favoriteStatus = favoriteStatus;
        _watchedArgs = watchedArgs;
        _notificationableItem = notificationableItem;
        this.isSpanish = isSpanish;
    }

    public VODIdentifier getVodWatchedIdentifier() {
        return vodWatchedIdentifier;
    }

    public TileImageUrlProvider getImageURLProvider() {
        return imageURLProvider;
    }

    public String getTitle() {
        return title;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getNetworkName() {
        return networkName;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isSpanish() {
        return isSpanish;
    }

    public int getPercentageWatched() {
        return percentageWatched;
    }

    public long getLastWatched() {
        return lastWatched;
    }

    /**
     * Returns null if the builder never had setNotificationableItem called, since that builder
     * field has no default.
     */
    public NotificationableItem getNotificationableItem() {
        return _notificationableItem;
    }

    /**
     * Through the builder this defaults to DecentralizeExploreUseCaseArgs.NULL rather than null,
     * unless a setter replaced it.
     */
    public DecentralizeExploreUseCaseArgs getDecentralizeExploreUseCaseArgs() {
        return decentralizeExploreUseCaseArgs;
    }

    /**
     * Null unless setFavoriteStatus was called on the builder, which gives this field no default.
     */
    public FavoriteStatus getFavoriteStatus() {
        return _favoriteStatus;
    }

    public VODShowWatchedArgs getWatchedArgs() {
        return _watchedArgs;
    }

    /**
     * When the model is built without setExploreShowMetaData, this returns
     * ExploreShowMetaData.NULL rather than null.
     */
    @Override
    public ExploreShowMetaData getExploreShowMetaData() {
        return exploreShowMetaData;
    }

    /**
     * Value holder for the network id, show id and show title of a watched show. Its fields are
     * private and set only in the constructor, so they never change after construction even though
     * they are not final.
     */
    public static class VODShowWatchedArgs {
        private int _networkId;
        private String _vodShowId;
        private String _showTitle;

        public VODShowWatchedArgs(int networkId,
                                  String vodShowId,
                                  String showTitle) {
            _networkId = networkId;
            _vodShowId = vodShowId;
            _showTitle = showTitle;
        }

        public int getNetworkId() {
            return _networkId;
        }

        public String getVodShowId() {
            return _vodShowId;
        }

        public String getShowTitle() {
            return _showTitle;
        }
    }

    /**
     * Mutable builder in which each setter stores one value and returns the same builder for
     * chaining. Any value never set keeps its Java default (null, 0 or false), except the two
     * explore fields with null-object defaults, and build() checks nothing for required values.
     * Since build() reads the fields without resetting them, one builder can produce several
     * models, each reflecting the values present at that call.
     */
    public static class VODWatchedPresentationModelBuilder {

        private FavoriteStatus _favoriteStatus;
        private NotificationableItem _notificationableItem;
        private VODIdentifier vodWatchedIdentifier;
        private TileImageUrlProvider imageURLProvider;
        private String title;
        private String episodeName;
        private String subtitle;
        private String networkName;
        private int seasonNumber;
        private int episodeNumber;
        private boolean isNew;
        private int percentageWatched;
        private long lastWatched;
        /**
         * A null-object default, so a model built without explore arguments still returns a
         * non-null value; passing null to the setter replaces this default with null.
         */
        private DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs = DecentralizeExploreUseCaseArgs.NULL;
        /**
         * Same null-object default as above, for the metadata returned by getExploreShowMetaData.
         */
        private ExploreShowMetaData exploreShowMetaData = ExploreShowMetaData.NULL;
        private VODShowWatchedArgs _watchedArgs;
        private boolean isSpanish;

        public VODWatchedPresentationModelBuilder setVODWatchedIdentifier(VODIdentifier vodIdentifier) {
            this.vodWatchedIdentifier = vodIdentifier;
            return this;
        }

        public VODWatchedPresentationModelBuilder setImageURLProvider(TileImageUrlProvider imageURLProvider) {
            this.imageURLProvider = imageURLProvider;
            return this;
        }

        public VODWatchedPresentationModelBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public VODWatchedPresentationModelBuilder setEpisodeName(String episodeName) {
            this.episodeName = episodeName;
            return this;
        }

        public VODWatchedPresentationModelBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public VODWatchedPresentationModelBuilder setNetworkName(String networkName) {
            this.networkName = networkName;
            return this;
        }

        public VODWatchedPresentationModelBuilder setIsNew(boolean isNew) {
            this.isNew = isNew;
            return this;
        }

        public VODWatchedPresentationModelBuilder setPercentageWatched(int percentageWatched) {
            this.percentageWatched = percentageWatched;
            return this;
        }

        public VODWatchedPresentationModelBuilder setDecentralizeExploreUseCaseArgs(DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs) {
            this.decentralizeExploreUseCaseArgs = decentralizeExploreUseCaseArgs;
            return this;
        }

        public VODWatchedPresentationModelBuilder setExploreShowMetaData(ExploreShowMetaData exploreShowMetaData) {
            this.exploreShowMetaData = exploreShowMetaData;
            return this;
        }

        public VODWatchedPresentationModelBuilder setSeasonNumber(int seasonNumber) {
            this.seasonNumber = seasonNumber;
            return this;
        }

        public VODWatchedPresentationModelBuilder setEpisodeNumber(int episodeNumber) {
            this.episodeNumber = episodeNumber;
            return this;
        }

        public VODWatchedPresentationModelBuilder setLastWatched(long lastWatched) {
            this.lastWatched = lastWatched;
            return this;
        }

        /**
         * Passes the fields positionally, so this list must stay in step with the constructor's
         * parameter order. Example: if setSeasonNumber is never called, the built model's
         * getSeasonNumber returns 0.
         */
        public VODWatchedPresentationModel build() {
            return new VODWatchedPresentationModel(vodWatchedIdentifier,
                    imageURLProvider,
                    title,
                    episodeName,
                    subtitle,
                    networkName,
                    seasonNumber,
                    episodeNumber,
                    isNew,
                    percentageWatched,
                    lastWatched,
                    exploreShowMetaData,
                    decentralizeExploreUseCaseArgs,
                    _favoriteStatus,
                    _watchedArgs,
                    _notificationableItem,
                    isSpanish);
        }

        /**
         * Favorite status, watched args and notification item have no default, so skipping their
         * setters leaves null in the model.
         */
        public VODWatchedPresentationModelBuilder setFavoriteStatus(FavoriteStatus favoriteStatus) {
            this._favoriteStatus = favoriteStatus;
            return this;
        }

        public VODWatchedPresentationModelBuilder setWatchedArgs(VODShowWatchedArgs watchedArgs) {
            this._watchedArgs = watchedArgs;
            return this;
        }

        public VODWatchedPresentationModelBuilder setNotificationableItem(NotificationableItem notificationableItem) {
            _notificationableItem = notificationableItem;
            return this;
        }

        /**
         * Setters may be called in any order; only the values present when build() runs matter.
         */
        public VODWatchedPresentationModelBuilder setIsSpanish(boolean isSpanish) {
            this.isSpanish = isSpanish;
            return this;
        }
    }
}
