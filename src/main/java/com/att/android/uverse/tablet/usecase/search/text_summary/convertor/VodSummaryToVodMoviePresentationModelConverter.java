/*
 * Builds a movie search-result tile, a SearchResultVODShowTile, from a VOD search summary and its
 * network entity. Unlike the episode and series converters, the identifier, watched-percentage
 * arguments and explore arguments are keyed by network and show ids only. The tile title is the
 * show title. Favorite data comes from convertVodSearchSummary, and the rating/channel line comes
 * from SummaryToPresentationModelHelper. The image provider depends on the entity's provider type,
 * and subscription comes from SubscribedVODNetworksCache.
 */
package com.att.android.uverse.tablet.usecase.search.text_summary.convertor;

import com.att.android.uverse.model.FlatModelFavoriteableShowConverter;
import com.att.android.uverse.provider.NetworkProviderType;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.NotificationableItem;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultVODShowTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers.DefaultTileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers.QPStandAloneTileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByVODShowIdsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.GetShowFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.ondemand.cache.SubscribedVODNetworksCache;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODNetworkEntity;
import com.att.android.uverse.tablet.usecase.recents.GetVODShowPercentageWatchedUseCaseArgs;
import com.att.android.uverse.tablet.usecase.search.text_summary.VodSummary;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;

public class VodSummaryToVodMoviePresentationModelConverter {

    private static final String TAG = "VodSummaryToVodMoviePresentationModel";
    private final QPImageURLProvider qpImageUrlProvider;
    private final ShowStringFormatter showStringFormatter;
    private final FlatModelFavoriteableShowConverter flatModelFavoriteShowConverter;
    private SubscribedVODNetworksCache subscribedVODNetworksCache;

    /**
     * Keeps the collaborators as given. Nothing is validated here, so a null reaches convert
     * unchanged.
     */
    public VodSummaryToVodMoviePresentationModelConverter(QPImageURLProvider qpImageUrlProvider, ShowStringFormatter showStringFormatter, FlatModelFavoriteableShowConverter flatModelFavoriteShowConverter, SubscribedVODNetworksCache subscribedVODNetworksCache) {
        this.qpImageUrlProvider = qpImageUrlProvider;
        this.showStringFormatter = showStringFormatter;
        this.flatModelFavoriteShowConverter = flatModelFavoriteShowConverter;
        this.subscribedVODNetworksCache = subscribedVODNetworksCache;
    }

    /**
     * Both arguments must be non-null. The summary supplies every id, title and flag. The entity
     * supplies the provider type, the network name for the rating line and the network id used for
     * the subscription lookup.
     */
    public SearchResultTile convert(VodSummary vod, VODNetworkEntity networkEntity) {

        final SearchResultVODShowTile.Builder tileBuilder = new SearchResultVODShowTile.Builder();
        final String showId = vod.getVodShowId();
        final NetworkProviderType providerType = networkEntity.getProviderType();

        // The favorite item comes from a FlatModelFavoriteableShowConverter created inside this
        // call, while the favorite-state request model uses the injected converter. The
        // watched-percentage arguments carry only the network id, the show id and the show title.
        tileBuilder.setShowTitle(vod.getShowTitle()).setIsNew(vod.isNew())
                .setIsSpanish(vod.isSpanish())
                .setFavoriteableItem(new FlatModelFavoriteableShowConverter().convertVodSearchSummary(vod))
                .setVODIdentifier(
                        VODShowIdentifier.buildIdentifier(vod.getNetworkId(),vod.getVodShowId(),vod.getShowTitle()))
                .setNotificationableItem(new NotificationableItem(vod.getNetworkId(), vod.getVodSeriesId()))
                .setRatingAndChannelInfo(resolveVODRatingAndChannelInfo(vod.getShowFlags(),networkEntity))
                .setDecentralizeExploreUseCaseArgs(resolveDecentralizeExploreUseCaseArgs(vod))
                .setGetShowFavoriteStateUseCaseRequestModel(new GetShowFavoriteStateUseCaseRequestModel(flatModelFavoriteShowConverter.convertVodSearchSummary(vod)))
                .setGetShowPercentageWatchedUseCaseArgs(new GetVODShowPercentageWatchedUseCaseArgs(
                        vod.getNetworkId(), showId, vod.getShowTitle()))
                .setTileImageUrlProvider(getShowImageUrlProvider(showId,providerType,vod.getShowCardUrl()))
                .setIsSubscribedToNetwork(subscribedVODNetworksCache.isSubscribedToVODNetwork(networkEntity.getNetworkId()));

        return tileBuilder.build();
    }

    /**
     * Explore is keyed by network and show ids only; the series id is not passed.
     */
    private DecentralizeExploreUseCaseArgs resolveDecentralizeExploreUseCaseArgs(VodSummary vod) {
        return new DecentralizeExploreByVODShowIdsUseCaseArgs(vod.getNetworkId(),vod.getVodShowId());
    }

    /**
     * Combines the summary's show flags with the entity's network name through the shared helper.
     */
    private String resolveVODRatingAndChannelInfo(long showFlags, VODNetworkEntity vodNetworkEntity) {
        return SummaryToPresentationModelHelper.createChannelAndRatingLine(showFlags,vodNetworkEntity.getNetworkName(),showStringFormatter);
    }

    /**
     * Always creates the card-URL provider first and swaps it out only for the QP provider type,
     * so for QP the card URL has no effect. The QP path needs a decimal show id, for example
     * "7021" becomes 7021. A non-numeric or null id throws NumberFormatException from
     * Integer.parseInt, and a null type throws NullPointerException at the switch.
     */
    private TileImageUrlProvider getShowImageUrlProvider(String showId, NetworkProviderType type, String defaultImage) {
        TileImageUrlProvider tileImageUrlProvider = getDefaultImageUrlProvider(defaultImage);
        switch (type) {
            case QP:
                int showIdInQPFormat = Integer.parseInt(showId);
                tileImageUrlProvider = new QPStandAloneTileImageUrlProvider(showIdInQPFormat, qpImageUrlProvider);
                break;
            default:
                break;
        }
        return tileImageUrlProvider;
    }

    /**
     * An empty string still gets a DefaultTileImageUrlProvider; only null falls back to
     * TileImageUrlProvider.NULL.
     */
    private TileImageUrlProvider getDefaultImageUrlProvider(String defaultImage) {
        // If we receive a null url, use "NULL" instead of throwing null pointers
        return defaultImage != null ? new DefaultTileImageUrlProvider(defaultImage) : TileImageUrlProvider.NULL;
    }

}
