/*
 * Builds an episode search-result tile from a VOD search summary and the network entity it belongs
 * to. convert fills a SearchResultVODSeriesEpisodeTile builder from the summary's ids, titles and
 * flags. From the entity it takes the provider type, the network name and the network id. The
 * private resolvers build the watched-percentage and explore arguments and the rating/channel
 * line, which comes from SummaryToPresentationModelHelper. The image provider is chosen by
 * provider type, and the subscription flag is read from the injected SubscribedVODNetworksCache.
 */
package com.att.android.uverse.tablet.usecase.search.text_summary.convertor;

import com.att.android.uverse.model.FlatModelFavoriteableSeriesConverter;
import com.att.android.uverse.model.favorite.FavoriteableSeries;
import com.att.android.uverse.provider.NetworkProviderType;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.NotificationableItem;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultVODSeriesEpisodeTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers.DefaultTileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers.QPStandAloneTileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByVODEpisodeIdsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.GetSeriesFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.ondemand.cache.SubscribedVODNetworksCache;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODNetworkEntity;
import com.att.android.uverse.tablet.usecase.recents.GetShowPercentageWatchedUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recents.GetVODEpisodePercentageWatchedUseCaseArgs;
import com.att.android.uverse.tablet.usecase.search.text_summary.VodSummary;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.tablet.vod.identifier.VODEpisodeIdentifier;

public class VodSummaryToVodEpisodePresentationModelConverter {

    private static final String TAG = "VodSummaryToVodEpisodePresentationModel";
    private final QPImageURLProvider qpImageUrlProvider;
    private final FlatModelFavoriteableSeriesConverter flatModelFavoriteableSeriesConverter;
    private final ShowStringFormatter showStringFormatter;
    private SubscribedVODNetworksCache subscribedVODNetworksCache;

    /**
     * Stores the collaborators without null checks, so a null argument only fails later, inside
     * convert.
     */
    public VodSummaryToVodEpisodePresentationModelConverter(QPImageURLProvider qpImageUrlProvider, FlatModelFavoriteableSeriesConverter flatModelFavoriteableSeriesConverter, ShowStringFormatter showStringFormatter, SubscribedVODNetworksCache subscribedVODNetworksCache) {
        this.qpImageUrlProvider = qpImageUrlProvider;
        this.flatModelFavoriteableSeriesConverter = flatModelFavoriteableSeriesConverter;
        this.showStringFormatter = showStringFormatter;
        this.subscribedVODNetworksCache = subscribedVODNetworksCache;
    }

    /**
     * Both arguments must be non-null. The tile title is the series title, while the episode name
     * is the show title. The subscription flag is looked up with the entity's network id, not the
     * summary's.
     */
    public SearchResultTile convert(VodSummary summary, VODNetworkEntity entity) {
        final SearchResultVODSeriesEpisodeTile.Builder builder = new SearchResultVODSeriesEpisodeTile.Builder();

        final String showId = summary.getVodShowId();
        final NetworkProviderType providerType = entity.getProviderType();
        // Converted once so that the favorite item and the favorite-state request model are given
        // the same FavoriteableSeries reference.
        final FavoriteableSeries favoriteableSeries = flatModelFavoriteableSeriesConverter.convert(summary);

        // The tile identifier is built from network, show and series ids plus both titles. The
        // notification item uses only the network and series ids.
        builder.setShowTitle(summary.getSeriesTitle())
                .setIsNew(summary.isNew())
                .setVODIdentifier(VODEpisodeIdentifier.buildIdentifier(
                        summary.getNetworkId(),
                        summary.getVodShowId(),
                        summary.getVodSeriesId(),
                        summary.getShowTitle(),
                        summary.getSeriesTitle(),0,0))
                .setFavoriteableItem(favoriteableSeries)
                .setIsSpanish(summary.isSpanish())
                .setNotificationableItem( new NotificationableItem(summary.getNetworkId(),summary.getVodSeriesId()))
                .setRatingAndChannelInfo(resolveVODEpisodeChannelAndRatingInfo(summary.getShowFlags(),entity))
                .setGetSeriesFavoriteStateUseCaseRequestModel(new GetSeriesFavoriteStateUseCaseRequestModel(favoriteableSeries))
                .setEpisodeName(summary.getShowTitle())
                .setGetShowPercentageWatchedUseCaseArgs(resolveGetShowPercentageWatchedUseCaseArgs(summary))
                .setDecentralizeExploreUseCaseArgs(resolveDecentralizeExploreUseCaseArgs(summary))
                .setTileImageUrlProvider(getShowImageUrlProvider(showId,providerType,summary.getShowCardUrl()))
                .setIsSubscribedToNetwork(subscribedVODNetworksCache.isSubscribedToVODNetwork(entity.getNetworkId()));

        return builder.build();
    }

    /**
     * The watched-percentage lookup gets the network, series and show ids in that order, which
     * differs from the identifier's show-then-series order. It also gets both titles and two
     * trailing -1 values, where the identifier in convert is given 0,0.
     */
    private GetShowPercentageWatchedUseCaseArgs resolveGetShowPercentageWatchedUseCaseArgs(VodSummary summary) {
        return new GetVODEpisodePercentageWatchedUseCaseArgs(summary.getNetworkId(),
                summary.getVodSeriesId(),
                summary.getVodShowId(),
                summary.getShowTitle(),
                summary.getSeriesTitle(),-1,-1);

    }

    /**
     * Explore is keyed by network, series and show ids together, so it targets this episode rather
     * than its whole series.
     */
    private DecentralizeExploreUseCaseArgs resolveDecentralizeExploreUseCaseArgs(VodSummary summary) {
        return new DecentralizeExploreByVODEpisodeIdsUseCaseArgs(summary.getNetworkId(),summary.getVodSeriesId(),summary.getVodShowId());
    }

    /**
     * The line is built from the summary's show flags and the entity's network name, not from any
     * name in the summary.
     */
    private String resolveVODEpisodeChannelAndRatingInfo(long showFlags, VODNetworkEntity vodNetworkEntity) {
        return SummaryToPresentationModelHelper.createChannelAndRatingLine(showFlags,vodNetworkEntity.getNetworkName(),showStringFormatter);
    }

    /**
     * Always builds the card-URL provider first and replaces it only for the QP provider type, so
     * other types keep the card URL and QP ignores it. For QP, showId must parse as a decimal int:
     * "12345" gives 12345, while a non-numeric or null id makes Integer.parseInt throw out of
     * convert. A null type makes the switch throw NullPointerException.
     */
    private TileImageUrlProvider getShowImageUrlProvider(String showId, NetworkProviderType type, String defaultImage) {
        TileImageUrlProvider tileImageUrlProvider = getDefaultImageUrlProvider(defaultImage);
        switch (type) {
        case QP:
            tileImageUrlProvider = new QPStandAloneTileImageUrlProvider(Integer.parseInt(showId), qpImageUrlProvider);
            break;
        default:
            break;
        }
        return tileImageUrlProvider;
    }

    /**
     * An empty but non-null URL is still wrapped in a DefaultTileImageUrlProvider. Only null maps
     * to the shared TileImageUrlProvider.NULL.
     */
    private TileImageUrlProvider getDefaultImageUrlProvider(String defaultImage) {
        // If we receive a null url, use "NULL" instead of throwing null pointers
        return defaultImage != null ? new DefaultTileImageUrlProvider(defaultImage) : TileImageUrlProvider.NULL;
    }

}
