/*
 * Builds a series search-result tile, a SearchResultVODSeriesTile, from a VOD search summary and
 * its network entity. The favorite, rating and subscription collaborators come in through the
 * constructor. The image URL provider instead reaches an @Inject field through RoboGuice, using
 * the application context's injector. The tile title is the series title, and explore and image
 * lookup are keyed by the series id. The identifier still uses VODEpisodeIdentifier with the full
 * set of ids and titles.
 */
package com.att.android.uverse.tablet.usecase.search.text_summary.convertor;

import com.att.android.uverse.model.FlatModelFavoriteableSeriesConverter;
import com.att.android.uverse.model.favorite.FavoriteableSeries;
import com.att.android.uverse.provider.NetworkProviderType;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.NotificationableItem;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultVODSeriesTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers.DefaultTileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers.QPSeriesTileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByVODSeriesIdsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.GetSeriesFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.ondemand.cache.SubscribedVODNetworksCache;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODNetworkEntity;
import com.att.android.uverse.tablet.usecase.search.text_summary.VodSummary;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.tablet.vod.identifier.VODEpisodeIdentifier;
import com.google.inject.Inject;

import roboguice.RoboGuice;

public class VodSummaryToVodSeriesPresentationModelConverter {

    private static final String TAG = "VodSummaryToVodSeriesPresentationModel";

    /**
     * Set only by the RoboGuice.injectMembers call in the constructor. If injection supplies
     * nothing, QP tiles receive a provider built with null.
     */
    @Inject
    protected QPImageURLProvider qpImageUrlProvider;
    private FlatModelFavoriteableSeriesConverter flatModelFavoriteableSeriesConverter;
    private ShowStringFormatter showStringFormatter;
    private SubscribedVODNetworksCache subscribedVODNetworksCache;

    /**
     * Unlike the sibling converters, the image provider is not a constructor argument.
     * Constructing this class therefore depends on ContextUtils.getAppContext() returning a
     * context whose injector can supply QPImageURLProvider.
     */
    public VodSummaryToVodSeriesPresentationModelConverter(FlatModelFavoriteableSeriesConverter flatModelFavoriteableSeriesConverter, ShowStringFormatter showStringFormatter, SubscribedVODNetworksCache subscribedVODNetworksCache) {
        RoboGuice.injectMembers(ContextUtils.getAppContext(), this);
        this.flatModelFavoriteableSeriesConverter = flatModelFavoriteableSeriesConverter;
        this.showStringFormatter = showStringFormatter;
        this.subscribedVODNetworksCache = subscribedVODNetworksCache;
    }

    /**
     * Both arguments must be non-null. Image lookup and explore use the series id, while the
     * identifier also carries the show id, both titles and 0,0.
     */
    public SearchResultTile convert(VodSummary vod, VODNetworkEntity networkEntity) {

        final SearchResultVODSeriesTile.Builder tileBuilder = new SearchResultVODSeriesTile.Builder();
        final NetworkProviderType providerType = networkEntity.getProviderType();
        // Converted once so that the favorite item and the favorite-state request model share the
        // same reference.
        final FavoriteableSeries favoriteableSeries = flatModelFavoriteableSeriesConverter.convert(vod);
        final String seriesId = vod.getVodSeriesId();

        tileBuilder.setShowTitle(vod.getSeriesTitle())
                .setRatingAndChannelInfo(resolveVODEpisodeChannelAndRatingInfo(vod.getShowFlags(),networkEntity))
                .setFavoriteableItem(favoriteableSeries)
                .setIsSpanish(vod.isSpanish())
                .setVODIdentifier(
                        VODEpisodeIdentifier.buildIdentifier(
                                vod.getNetworkId(),
                                vod.getVodShowId(),
                                vod.getVodSeriesId(),
                                vod.getShowTitle(),
                                vod.getSeriesTitle(), 0,0))
                .setNotificationableItem( new NotificationableItem(vod.getNetworkId(),vod.getVodSeriesId()))
                .setGetSeriesFavoriteStateUseCaseRequestModel(new GetSeriesFavoriteStateUseCaseRequestModel(favoriteableSeries))
                .setTileImageUrlProvider(getSeriesImageUrlProvider(seriesId,providerType,vod.getShowCardUrl()))
                .setDecentralizeExploreUseCaseArgs(resolveDecentralizeExploreUseCaseArgs(vod));


        // The subscription flag is added at the return, keyed by the entity's network id rather
        // than the summary's.
        return tileBuilder
                .setIsSubscribedToNetwork(subscribedVODNetworksCache.isSubscribedToVODNetwork(networkEntity.getNetworkId()))
                .build();
    }

    /**
     * Explore is keyed by network and series ids only, so it targets the whole series.
     */
    private DecentralizeExploreUseCaseArgs resolveDecentralizeExploreUseCaseArgs(VodSummary vod) {
        return new DecentralizeExploreByVODSeriesIdsUseCaseArgs(vod.getNetworkId(),vod.getVodSeriesId());
    }

    /**
     * The rating/channel text comes from the summary's show flags and the entity's network name.
     */
    private String resolveVODEpisodeChannelAndRatingInfo(long showFlags, VODNetworkEntity vodNetworkEntity) {
        return SummaryToPresentationModelHelper.createChannelAndRatingLine(showFlags,vodNetworkEntity.getNetworkName(),showStringFormatter);
    }

    /**
     * The showId parameter receives the series id from convert. It is passed as a string to
     * QPSeriesTileImageUrlProvider with no Integer.parseInt, so a non-numeric id does not throw
     * here. Other provider types keep the card-URL provider, while QP replaces it and ignores the
     * card URL. A null type throws NullPointerException at the switch.
     */
    private TileImageUrlProvider getSeriesImageUrlProvider(String showId, NetworkProviderType type, String defaultImage) {
        TileImageUrlProvider tileImageUrlProvider = getDefaultImageUrlProvider(defaultImage);
        switch (type) {
            case QP:
                tileImageUrlProvider = new QPSeriesTileImageUrlProvider(showId, qpImageUrlProvider);
                break;
            default:
                break;
        }
        return tileImageUrlProvider;
    }

    /**
     * Only a null URL maps to TileImageUrlProvider.NULL; an empty string is still wrapped in a
     * DefaultTileImageUrlProvider.
     */
    private TileImageUrlProvider getDefaultImageUrlProvider(String defaultImage) {
        // If we receive a null url, use "NULL" instead of throwing null pointers
        return defaultImage != null ? new DefaultTileImageUrlProvider(defaultImage) : TileImageUrlProvider.NULL;
    }

}
