/*
 * Turns each kind of home-page featured asset into a film-strip tile by visiting it, choosing the
 * tile type from the asset's own data. EPG assets become series-episode tiles when they carry a
 * positive series ID, and show tiles otherwise. VOD assets become show tiles when standalone, and
 * series-episode tiles otherwise. Each of these tiles is filled through its Builder with an image,
 * flags, titles, favorite and notification items, a rating-and-channel line and explore arguments.
 * Mobile-custom and TV-app assets become enhanced custom tiles whose image is the first non-empty
 * of three URLs, and the null asset yields the shared NULL tile.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.converters;

import com.att.android.uverse.model.FlatModelFavoriteableSeriesConverter;
import com.att.android.uverse.model.FlatModelFavoriteableShowConverter;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageEnhancedCustomTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFeaturedSeriesEpisodeTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFeaturedShowTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFeaturedVODSeriesEpisodeTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFeaturedVODShowTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.NotificationableItem;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.CustomTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.CustomTileWithButtonsEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers.DefaultTileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IAssetsVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IEPGAsset;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IMobileCustomAsset;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.ITVAppAsset;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IVODAsset;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IVisitableAsset;
import com.att.android.uverse.tablet.usecase.favorites.GetSeriesFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.favorites.GetShowFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.recents.GetShowPercentageWatchedUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recents.GetVODEpisodePercentageWatchedUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recents.GetVODShowPercentageWatchedUseCaseArgs;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.tablet.util.text.TextUtils;
import com.att.android.uverse.tablet.vod.identifier.VODEpisodeIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;
import com.att.android.uverse.tablet.vod.watched.VODWatchedRepository;

public class HomePageFeaturedAssetsToFilmStripTileConverter implements IAssetsVisitor<HomePageFeaturedTile> {

    private final VODWatchedRepository vodWatchedRepository;
    private final ShowStringFormatter showStringFormatter;
    private final CustomAssetConverterHelper customAssetConverterHelper;
    /**
     * These field converters feed the favorite-state request models. The builders create fresh
     * converter instances for the favoriteable item itself, so each tile converts the asset twice.
     */
    private final FlatModelFavoriteableSeriesConverter flatModelFavoriteableSeriesConverter;
    private final FlatModelFavoriteableShowConverter flatModelFavoriteableShowConverter;
    private final AssetsDecentralizationUseCaseArgsProvider assetsDecentralizationUseCaseArgsProvider;

    /**
     * Only the repository and the formatter are injected; the formatter turns show flags into
     * rating text. The remaining helpers are created here.
     */
    public HomePageFeaturedAssetsToFilmStripTileConverter(VODWatchedRepository vodWatchedRepository, ShowStringFormatter showStringFormatter) {
        this.vodWatchedRepository = vodWatchedRepository;
        this.showStringFormatter = showStringFormatter;
        customAssetConverterHelper = new CustomAssetConverterHelper();
        flatModelFavoriteableSeriesConverter = new FlatModelFavoriteableSeriesConverter();
        flatModelFavoriteableShowConverter = new FlatModelFavoriteableShowConverter();
        assetsDecentralizationUseCaseArgsProvider = new AssetsDecentralizationUseCaseArgsProvider();
    }

    @Override
    public HomePageFeaturedTile visit(IEPGAsset asset) {
        final Integer seriesID = asset.getSeriesID();
        // Null, zero and negative series IDs all route to the show tile. For example, seriesID 0
        // gives a show tile and 42 gives a series-episode tile.
        final boolean idSeries = seriesID != null && seriesID > 0;
        return idSeries ? createHomePageFeaturedEPGSeriesEpisodeTile(asset) : createHomePageFeaturedEPGShowTile(asset);
    }

    private HomePageFeaturedShowTile createHomePageFeaturedEPGShowTile(IEPGAsset asset) {
        final String showCardURL = asset.getShowCardURL();
        final HomePageFeaturedShowTile.Builder builder = new HomePageFeaturedShowTile.Builder();
        // EPG show tiles always take the show card image and start as not watched.
        builder.setTileImageUrlProvider(new DefaultTileImageUrlProvider(showCardURL))
                .setIsWatch(false)
                .setIsNew(asset.isNew())
                .setIsLive(asset.isLive())
                .setShowTitle(asset.getShowTitle())
                .setIsSpanish(asset.isSpanish())
                .setFavoriteableItem(new FlatModelFavoriteableShowConverter().convertEpgAsset(asset))
                .setNotificationableItem(new NotificationableItem(asset.getSeriesID()))
                .setRatingAndChannelInfo(getEPGContentRatingAndChannelInfo(asset))
                .setNetworkName(asset.getChannelCallSign())
                .setGetShowFavoriteStateUseCaseRequestModel(new GetShowFavoriteStateUseCaseRequestModel(flatModelFavoriteableShowConverter.convertEpgAsset(asset)))
                .setDecentralizeExploreUseCaseArgs(assetsDecentralizationUseCaseArgsProvider.getDecentralizeExploreUseCaseArgs(asset));
        return builder.build();
    }

    private HomePageFeaturedSeriesEpisodeTile createHomePageFeaturedEPGSeriesEpisodeTile(IEPGAsset asset) {
        final String showCardURL = asset.getShowCardURL();
        final HomePageFeaturedSeriesEpisodeTile.Builder builder = new HomePageFeaturedSeriesEpisodeTile.Builder();
        // This is the same chain as the show tile plus an episode name taken from the asset's
        // subtitle. It also uses a series-level favorite item in place of the show-level one.
        builder.setTileImageUrlProvider(new DefaultTileImageUrlProvider(showCardURL))
                .setIsWatch(false)
                .setIsNew(asset.isNew())
                .setIsLive(asset.isLive())
                .setShowTitle(asset.getShowTitle())
                .setIsSpanish(asset.isSpanish())
                .setEpisodeName(asset.getSubTitle())
                .setFavoriteableItem(new FlatModelFavoriteableSeriesConverter().convertEpgAsset(asset))
                .setNotificationableItem(new NotificationableItem(asset.getSeriesID()))
                .setRatingAndChannelInfo(getEPGContentRatingAndChannelInfo(asset))
                .setNetworkName(asset.getChannelCallSign())
                .setGetSeriesFavoriteStateUseCaseRequestModel(new GetSeriesFavoriteStateUseCaseRequestModel(flatModelFavoriteableSeriesConverter.convertEpgAsset(asset)))
                .setDecentralizeExploreUseCaseArgs(assetsDecentralizationUseCaseArgsProvider.getDecentralizeExploreUseCaseArgs(asset));
        return builder.build();
    }

    @Override
    public HomePageFeaturedTile visit(IVODAsset asset) {
        // Standalone VOD items are shown as shows; all others are treated as episodes of a series.
        return asset.isStandalone() ? createHomePageFeaturedVODShowTile(asset) : createHomePageFeaturedVODSeriesEpisodeTile(asset);
    }

    private HomePageFeaturedVODShowTile createHomePageFeaturedVODShowTile(IVODAsset asset) {
        final HomePageFeaturedVODShowTile.Builder builder = new HomePageFeaturedVODShowTile.Builder();
        // Watched progress is keyed at show level by network, show ID and title. The tile title
        // comes from getVODTitle, which for a standalone asset is always the show title.
        builder.setTileImageUrlProvider(new DefaultTileImageUrlProvider(asset.getShowCardURL()))
                .setIsNew(asset.isNew())
                .setIsLive(asset.isLive())
                .setGetShowPercentageWatchedUseCaseArgs(getVODShowPercentageWatched(asset.getVodNetworkID(), asset.getVodShowID(), asset.getVodShowTitle()))
                .setShowTitle(getVODTitle(asset))
                .setIsSpanish(asset.isSpanish())
                .setFavoriteableItem(new FlatModelFavoriteableShowConverter().convertVODWithVodShowId(asset.getVodShowID(), asset.getVodNetworkID()))
                .setNotificationableItem(new NotificationableItem(asset.getVodNetworkID(), asset.getVodSeriesID()))
                .setVodIdentifier(VODShowIdentifier.buildIdentifier(asset.getVodNetworkID(), asset.getVodShowID(), asset.getVodShowTitle()))
                .setRatingAndChannelInfo(getVODContentRatingAndChannelInfo(asset))
                .setNetworkName(asset.getVodNetworkName())
                .setGetShowFavoriteUseCaseRequestModel(new GetShowFavoriteStateUseCaseRequestModel(flatModelFavoriteableShowConverter.convertVODWithVodShowId(asset.getVodShowID(), asset.getVodNetworkID())))
                .setDecentralizeExploreUseCaseArgs(assetsDecentralizationUseCaseArgsProvider.getDecentralizeExploreUseCaseArgs(asset));
        return builder.build();
    }

    private HomePageFeaturedVODSeriesEpisodeTile createHomePageFeaturedVODSeriesEpisodeTile(IVODAsset asset) {
        final HomePageFeaturedVODSeriesEpisodeTile.Builder builder = new HomePageFeaturedVODSeriesEpisodeTile.Builder();
        // Season and episode numbers are passed as -1 to both the percentage-watched arguments and
        // the episode identifier. The series favorite conversion gets 0 as its first argument. The
        // series title becomes the tile title, and the show title becomes the episode name.
        builder.setTileImageUrlProvider(new DefaultTileImageUrlProvider(asset.getShowCardURL()))
                .setIsNew(asset.isNew())
                .setIsLive(asset.isLive())
                .setIsWatch(false)
                .setGetShowPercentageWatchedUseCaseArgs(getVODEpisodePercentageWatched(asset.getVodNetworkID(), asset.getVodShowID(), asset.getVodSeriesID(), asset.getVodShowTitle(), asset.getVodSeriesTitle(), -1, -1))
                .setShowTitle(getVODTitle(asset))
                .setIsSpanish(asset.isSpanish())
                .setFavoriteableItem(new FlatModelFavoriteableSeriesConverter().convertVODWithVodSeriesID(0, asset.getVodSeriesID(), asset.getVodNetworkID()))
                .setNotificationableItem(new NotificationableItem(asset.getVodNetworkID(), asset.getVodSeriesID()))
                .setVodIdentifier(VODEpisodeIdentifier.buildIdentifier(asset.getVodNetworkID(), asset.getVodShowID(), asset.getVodSeriesID(), asset.getVodShowTitle(), asset.getVodSeriesTitle(), -1, -1))
                .setEpisodeName(asset.getVodShowTitle())
                .setRatingAndChannelInfo(getVODContentRatingAndChannelInfo(asset))
                .setNetworkName(asset.getVodNetworkName())
                .setGetSeriesFavoriteStateUseCaseRequestModel(new GetSeriesFavoriteStateUseCaseRequestModel(flatModelFavoriteableSeriesConverter.convertVODWithVodSeriesID(0, asset.getVodSeriesID(), asset.getVodNetworkID())))
                .setDecentralizeExploreUseCaseArgs(assetsDecentralizationUseCaseArgsProvider.getDecentralizeExploreUseCaseArgs(asset));
        return builder.build();
    }

    @Override
    public HomePageFeaturedTile visit(IMobileCustomAsset asset) {
        // Example: an empty medium image and a mini banner of m.png give m.png. If both earlier
        // values are empty, the full banner URL is used whatever it holds.
        final String uriWithPriority = getStringWithPriority(asset.getMedImageURL(), asset.getMiniBannerURL(), asset.getFullBannerURL());
        final DefaultTileImageUrlProvider tileImageUrlProvider = new DefaultTileImageUrlProvider(uriWithPriority);
        final CustomTileWithButtonsEnhancedDetailsArgs customTileWithButtonsEnhancedDetailsArgs = getCustomAssetConverterHelper().getCustomTileWithButtonsEnhancedDetailsArgs(asset);
        return new HomePageEnhancedCustomTile(tileImageUrlProvider, customTileWithButtonsEnhancedDetailsArgs, asset.getTitle());
    }

    /**
     * Returns val1 or val2, in that order, when TextUtils.isEmpty says it is not empty. Otherwise
     * it returns val3 without any check, so the result may still be empty or null.
     */
    private String getStringWithPriority(String val1, String val2, String val3) {
        String uriWithPriority;
        if (!TextUtils.isEmpty(val1)) {
            uriWithPriority = val1;
        } else if (!TextUtils.isEmpty(val2)) {
            uriWithPriority = val2;
        } else {
            uriWithPriority = val3;
        }
        return uriWithPriority;
    }

    @Override
    public HomePageFeaturedTile visit(IVisitableAsset.NullVisitableAsset asset) {
        // The null asset maps to the shared NULL tile rather than to null.
        return HomePageFeaturedTile.NULL;
    }

    @Override
    public HomePageFeaturedTile visit(ITVAppAsset asset) {
        final String uriWithPriority = getStringWithPriority(asset.getMedImageURL(), asset.getMiniBannerURL(), asset.getFullBannerURL());
        final DefaultTileImageUrlProvider tileImageUrlProvider = new DefaultTileImageUrlProvider(uriWithPriority);
        // TV-app assets get details arguments without buttons, but they share the image priority
        // and tile type of mobile-custom assets.
        final CustomTileEnhancedDetailsArgs customTileEnhancedDetailsArgs = getCustomAssetConverterHelper().getCustomTileEnhancedDetailsArgs(asset);
        return new HomePageEnhancedCustomTile(tileImageUrlProvider, customTileEnhancedDetailsArgs, asset.getTitle());
    }

    /**
     * Builds "rating • tuner callsign" and drops the pieces that are missing. For example, rating
     * text R, tuner position 205 and call sign KXYZ give "R • 205 KXYZ", while no flags and no
     * tuner give just "KXYZ".
     */
    private String getEPGContentRatingAndChannelInfo(IEPGAsset asset) {
        final StringBuilder builder = new StringBuilder();
        final String ratingStringByShowFlags = getRatingStringByShowFlags(asset.getShowFlags());
        // The bullet separator is added only after a non-empty rating, so the line never starts
        // with it.
        if (!ratingStringByShowFlags.isEmpty()) {
            builder.append(ratingStringByShowFlags);
            builder.append(" \u2022 ");
        }
        if (asset.getTunerPosition() != null) {
            builder.append(asset.getTunerPosition().toString()).append(" ");
        }
        // A null call sign becomes an empty string, so with no rating and no tuner the result is
        // an empty string.
        builder.append(getString(asset.getChannelCallSign()));
        return builder.toString();
    }

    private String getRatingStringByShowFlags(Long showFlags) {
        // Null flags mean no rating and give the empty string that the callers test for.
        return showFlags != null ? showStringFormatter.formatRatingString(showFlags) : "";
    }

    private String getString(Object obj) {
        return obj != null ? obj.toString() : "";
    }

    private GetVODShowPercentageWatchedUseCaseArgs getVODShowPercentageWatched(int vodNetworkID, String vodShowID, String vodShowTitle) {
        return new GetVODShowPercentageWatchedUseCaseArgs(vodNetworkID, vodShowID, vodShowTitle);
    }

    /**
     * The result is built with the series ID ahead of the show ID, the reverse of this method's
     * own parameter order.
     */
    private GetShowPercentageWatchedUseCaseArgs getVODEpisodePercentageWatched(int vodNetworkID, String vodShowID, String vodSeriesID, String vodShowTitle, String vodSeriesTitle, int vodSeasonNumber, int vodEpisodeNumber) {
        return new GetVODEpisodePercentageWatchedUseCaseArgs(vodNetworkID, vodSeriesID, vodShowID, vodShowTitle, vodSeriesTitle, vodSeasonNumber, vodEpisodeNumber);
    }

    private String getVODTitle(IVODAsset asset) {
        // Standalone assets are titled by show, and the rest by series.
        return asset.isStandalone() ? asset.getVodShowTitle() : asset.getVodSeriesTitle();
    }

    /**
     * Uses the same layout as the EPG line but without a tuner position. It ends with the network
     * name, or an empty string when the name is null.
     */
    private String getVODContentRatingAndChannelInfo(IVODAsset asset) {
        final StringBuilder builder = new StringBuilder();
        final String ratingStringByShowFlags = getRatingStringByShowFlags(asset.getShowFlags());
        if (!ratingStringByShowFlags.isEmpty()) {
            builder.append(ratingStringByShowFlags);
            builder.append(" \u2022 ");
        }
        builder.append(getString(asset.getVodNetworkName()));
        return builder.toString();
    }

    private CustomAssetConverterHelper getCustomAssetConverterHelper() {
        return customAssetConverterHelper;
    }
}
