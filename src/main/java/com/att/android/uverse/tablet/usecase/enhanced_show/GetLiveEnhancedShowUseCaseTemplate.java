/*
 * Fills in the live-guide (EPG) half of the enhanced show screen. Each override reads fields of an
 * MRAShow-typed show and turns them into text, flags, use-case argument objects or watch buttons,
 * which the superclass template gathers into its presentation model builder or button list.
 * Missing text falls back to an empty string through the base helper, and formatting goes to the
 * shared ShowStringFormatter. Watch buttons come from a matching DVR recording, from the set-top
 * boxes the remote connector lists when the show is watchable on one now, from a video-on-demand
 * copy on a subscribed network, or from live tuning on the device. The nested dependencies class
 * adds converters, caches and a fetcher that only these overrides use, and getDependencies casts
 * the inherited field to that type, which the constructor requires.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.Broadcast;
import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.FlatModelFavoriteableSeriesConverter;
import com.att.android.uverse.model.FlatModelFavoriteableShowConverter;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.model.ShowStore;
import com.att.android.uverse.model.favorite.FavoriteableSeries;
import com.att.android.uverse.model.favorite.FavoriteableShow;
import com.att.android.uverse.provider.NetworkProviderType;
import com.att.android.uverse.tablet.DynamicChannelHelper;
import com.att.android.uverse.tablet.FavoritesCacheProvider;
import com.att.android.uverse.tablet.activities.onnow.ShowStreamingPolicy;
import com.att.android.uverse.tablet.mra.SponsoredAppProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.remote.RemoteConnector;
import com.att.android.uverse.tablet.remote.RemoteConnectorDescriptor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.ExploreShowMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.SeriesExploreMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.ShowExploreMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.StreamingMethod;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers.DefaultTileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.BaseShowInfoVM;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.ShowToBaseShowInfoVMConverter;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.EnhancedShowPresentationModel;
import com.att.android.uverse.tablet.usecase.favorites.GetSeriesFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.favorites.GetShowFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.notification.EPGGetEnhancedShowNotificationButtonUseCaseArgs;
import com.att.android.uverse.tablet.usecase.ondemand.cache.SubscribedVODNetworksCache;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODNetworkEntity;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworksDataSourceFetcher;
import com.att.android.uverse.tablet.usecase.parental_control.pin.PermitParentalLockedLiveShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.parental_control.pin.PermitParentalLockedVODShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recents.GetShowPercentageWatchedUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recording.GetShowRecordingDetailsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.LiveOnDeviceWatchUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.LiveOnSTBWatchUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.VODEpisodeWatchUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.VODShowWatchUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.VODWatchUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchOnDeviceButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchOnStbButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.watch.resources_provider.EnhancedShowConfigurableStringResources;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.tablet.vod.identifier.VODEpisodeIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Package-private template that fixes the live-show behaviour while leaving the args type T and
 * the concrete show type K to subclasses.
 */
abstract class GetLiveEnhancedShowUseCaseTemplate<T extends GetEnhancedShowUseCaseArgs, K extends MRAShow> extends GetEnhancedShowUseCaseTemplate<T, K> {

    GetLiveEnhancedShowUseCaseTemplate(GetLiveEnhancedShowUseCaseTemplateDependencies dependencies) {
        super(dependencies);
    }

    @Override
    protected void addGetRecordingDetailsUseCaseArgs(K show, EnhancedShowPresentationModel.EnhancedShowPresentationModelBuilder enhancedShowPresentationModelBuilder) {
        // The recording-details lookup is handed the whole show, not selected fields of it.
        enhancedShowPresentationModelBuilder.setGetRecordingDetailsUseCaseArgs(new GetShowRecordingDetailsUseCaseArgs(show));
    }

    @Override
    protected void addWatchRecordedShowButton(K show, ArrayList<WatchButtonPresentationModel> watchAllButtonsAvailableArray) {
        // A DVR entry can only be matched when both the start time and the tuner position are
        // present and above zero; a null or zero in either ends the method with no button.
        Integer tunerPosition = show.getTunerPosition();
        Long startTime = show.getStartTime();
        boolean canBuildDVRShowEntityFromShowDetails = startTime != null && startTime > 0 &&
                tunerPosition != null && tunerPosition > 0;
        if (!canBuildDVRShowEntityFromShowDetails) {
            return;
        }
        // The inherited lookup uses the tuner position and start time as the key; a null result
        // means no recording exists and nothing is added.
        DVRShow epgEpisodeDvrShow = getEPGEpisodeDvrShow(tunerPosition, startTime);
        if (epgEpisodeDvrShow != null) {
            // Whether the recording is actually playable and a box is connected is decided inside
            // the superclass helper.
            addOnSTBWatchButtonIfRecordedAndConnected(epgEpisodeDvrShow, watchAllButtonsAvailableArray);
        }
    }

    @Override
    protected void addGetFavoriteButtonUseCaseArgs(K show, EnhancedShowPresentationModel.EnhancedShowPresentationModelBuilder enhancedShowPresentationModelBuilder) {
        // Series and single shows go through different converters and produce different request
        // model types, so the favorite state query matches what the user would favorite.
        if (show.isSeries()) {
            FavoriteableSeries favoriteableSeries = getDependencies().flatModelFavoriteableSeriesConverter.convertEPGShowBroadcast(show);
            enhancedShowPresentationModelBuilder.setGetFavoriteStateUseCaseRequestModel(new GetSeriesFavoriteStateUseCaseRequestModel(favoriteableSeries));
        } else {
            FavoriteableShow favoriteableShow = getDependencies().flatModelFavoriteableShowConverter.convertEPGShowBroadcast(show);
            enhancedShowPresentationModelBuilder.setGetFavoriteStateUseCaseRequestModel(new GetShowFavoriteStateUseCaseRequestModel(favoriteableShow));
        }
    }

    @Override
    protected void addGetNotificationButtonUseCaseArgs(K show, EnhancedShowPresentationModel.EnhancedShowPresentationModelBuilder enhancedShowPresentationModelBuilder) {
        enhancedShowPresentationModelBuilder.setGetEnhancedShowNotificationButtonUseCaseArgs(new EPGGetEnhancedShowNotificationButtonUseCaseArgs(show));
    }

    @Override
    protected String resolveReleaseYear(K show) {
        return resolveTextOrReturnEmptyString(show.getShowReleaseYear());
    }

    @Override
    protected String resolveDuration(K show) {
        // A null duration yields an empty string instead of a formatted value; otherwise the Long
        // is narrowed to int before formatting.
        if (show.getDuration() == null) {
            return "";
        } else {
            return getDependencies().showStringFormatter.formatDurationString(show.getDuration().intValue());
        }
    }

    @Override
    protected GetLiveEnhancedShowUseCaseTemplateDependencies getDependencies() {
        // This cast holds because the only constructor accepts the live dependencies type.
        return (GetLiveEnhancedShowUseCaseTemplateDependencies) dependencies;
    }

    @Override
    protected BaseShowInfoVM resolveCastAndCrew(K show) {
        return getDependencies().showToBaseShowInfoVMConverter.convert(show);
    }

    @Override
    protected String resolveSubtitle(K show) {
        // Subtitle, episode number and season number are combined into one line by the formatter.
        return getDependencies().showStringFormatter.formatEpisodeTitleString(show.getSubTitle(), show.getEpisodeNumber(), show.getSeasonNumber());
    }

    @Override
    protected String resolveTitle(K show) {
        return resolveTextOrReturnEmptyString(show.getTitle());
    }


    @Override
    protected boolean resolveIsHD(K show) {
        Broadcast broadcast = show.getBroadcast();
        // A show without broadcast data is reported as not HD rather than failing.
        return broadcast != null && broadcast.isHD();
    }

    @Override
    protected boolean resolveIsCC(K show) {
        Broadcast broadcast = show.getBroadcast();
        return broadcast != null && broadcast.isCC();
    }

    @Override
    protected boolean resolveIsNew(K show) {
        return show.isNew();
    }

    @Override
    protected boolean isSpanish(K show) {
        // Tests a single bit of the second flag word: flags2 = 130 gives 130 & 128 = 128, so true;
        // flags2 = 127 gives 0, so false.
        return (show.getShowFlags2() & 128) == 128;
    }

    @Override
    protected String resolveGenre(K show) {
        return getDependencies().showStringFormatter.formatGenreString(show);
    }

    @Override
    protected TileImageUrlProvider resolveTileImageUrlProvider(K show) {
        // The tile image comes straight from the show's card URL.
        return new DefaultTileImageUrlProvider(show.getCardUrl());
    }


    @Override
    protected String resolveAiringTime(K show) {
        return getDependencies().showStringFormatter.formatAiringTimeString(show.getStartTime());
    }

    @Override
    protected GetShowPercentageWatchedUseCaseArgs resolvePercentageWatched(K show) {
        // Live guide shows report no watched percentage, so the shared NULL args are returned.
        return GetShowPercentageWatchedUseCaseArgs.NULL;
    }

    @Override
    protected String resolveChannelName(K show) {
        return getDependencies().showStringFormatter.formatAiringChannelString(show);
    }

    @Override
    protected String resolveRating(K show) {
        return getDependencies().showStringFormatter.formatRatingString(show);
    }

    @Override
    protected void addOnSTBWatchButtonIfLiveAndConnected(K show, ArrayList<WatchButtonPresentationModel> watchAllButtonsAvailableArray) {
        // Set-top box buttons are only offered when the streaming policy says the show can be
        // watched on a box right now.
        boolean isWatchableOnSTBRightNow = getDependencies().showStreamingPolicy.isWatchableOnSTBRightNow(show);
        if (!isWatchableOnSTBRightNow) {
            return;
        }
        // One button is added per known box; an empty descriptor list adds none.
        List<RemoteConnectorDescriptor> remoteConnectorDescriptors = dependencies.remoteConnector.getRemoteConnectorDescriptors();
        for (RemoteConnectorDescriptor remoteConnectorDescriptor : remoteConnectorDescriptors) {
            LiveOnSTBWatchUseCaseArgs setTopBoxWatchUseCaseArgs = new LiveOnSTBWatchUseCaseArgs(show, remoteConnectorDescriptor);
            // Each button carries parental-lock args built from the show's start time and tuner
            // position, so a locked show can ask for a PIN before tuning.
            PermitParentalLockedLiveShowUseCaseArgs permitParentalLockedLiveShowUseCaseArgs = getPermitParentalLockedLiveShowUseCaseArgs(show);
            WatchOnStbButtonPresentationModel watchOnSetTopBoxButtonPresentationModel = new WatchOnStbButtonPresentationModel(
                    getDependencies().enhancedShowConfigurableStringResources.getOnSTBLiveWatchButtonTitle(),
                    remoteConnectorDescriptor.getFriendlyName(),
                    setTopBoxWatchUseCaseArgs,
                    permitParentalLockedLiveShowUseCaseArgs);
            watchAllButtonsAvailableArray.add(watchOnSetTopBoxButtonPresentationModel);


        }
    }

    @Override
    protected void addOnDeviceWatchButtonIfOnDemandOnDevice(K show, ArrayList<WatchButtonPresentationModel> watchAllButtonsAvailableArray) {
        // A zero network id means the show has no on-demand counterpart, so no button is added.
        int vodNetworkId = show.getVODNetworkId();
        if (vodNetworkId == 0) {
            return;
        }
        String showVodShowID = show.getVODShowId();
        // A null or empty on-demand show id likewise stops here, before the subscription check.
        if (showVodShowID == null || showVodShowID.isEmpty()) {
            return;
        }
        // Without a subscription to that network the user gets a how-to-watch button instead of a
        // play button.
        boolean isSubscribedToNWK = getDependencies().subscribedVODNetworksCache.isSubscribedToVODNetwork(vodNetworkId);
        if (!isSubscribedToNWK) {
            addHowToWatchButton(watchAllButtonsAvailableArray);
            return;
        }
        String watchOnDeviceButtonTitle = getOnDeviceOnDemandWatchButtonTitle();
        // The parental-lock identifier is built from the on-demand ids, not the live tuner data,
        // because playback will be of the on-demand asset.
        PermitParentalLockedVODShowUseCaseArgs permitParentalLockedVODShowUseCaseArgs = getPermitParentalLockedVODShowUseCaseArgs(vodNetworkId,
                showVodShowID, show.getVODSeriesId(),
                show.getTitle(), show.getSubTitle(),
                show.getSeasonNumber(), show.getEpisodeNumber());
        VODWatchUseCaseArgs vodWatchUseCaseArgs = buildVODWatchUseCaseArgsFromEnhancedShowDetails(show);
        watchAllButtonsAvailableArray.add(new WatchOnDeviceButtonPresentationModel(watchOnDeviceButtonTitle, vodWatchUseCaseArgs, permitParentalLockedVODShowUseCaseArgs));
    }

    /**
     * A non-empty on-demand series id marks the show as an episode; otherwise it is treated as a
     * standalone on-demand show.
     */
    private VODWatchUseCaseArgs buildVODWatchUseCaseArgsFromEnhancedShowDetails(K show) {
        String showVodSeriesId = show.getVODSeriesId();
        String freeWheelId = show.getFreeWheelID();
        boolean isSeriesVODEpisode = showVodSeriesId != null && !showVodSeriesId.isEmpty();
        if (isSeriesVODEpisode) {
            // For episodes the show title becomes the series title and the subtitle becomes the
            // episode title.
            return new VODEpisodeWatchUseCaseArgs.VODEpisodeWatchUseCaseArgsBuilder()
                    .setProviderFlags(resolveProviderFlags(show.getVODNetworkId()))
                    .setNetworkId(show.getVODNetworkId())
                    .setVodShowId(show.getVODShowId())
                    .setVodSeriesId(show.getVODSeriesId())
                    .setEpisodeNumber(show.getEpisodeNumber())
                    .setSeasonNumber(show.getSeasonNumber())
                    .setSeriesTitle(show.getTitle())
                    .setFreeWheelId(freeWheelId)
                    .setShowCardURL(show.getCardUrl())
                    .setShowFlags(resolveShowFlags(show.getShowFlags()))
                    .setShowFlags2(show.getShowFlags2())
                    .setShowLocator(show.getShowLocator())
                    .setShowTitle(show.getSubTitle())
                    .build();

        } else {
            // Standalone shows carry no series id, season or episode, and use the main title as
            // the show title.
            return new VODShowWatchUseCaseArgs.VODShowWatchUseCaseArgsBuilder()
                    .setProviderFlags(resolveProviderFlags(show.getVODNetworkId()))
                    .setNetworkId(show.getVODNetworkId())
                    .setVodShowId(show.getVODShowId())
                    .setFreeWheelId(freeWheelId)
                    .setShowCardURL(show.getCardUrl())
                    .setShowFlags(resolveShowFlags(show.getShowFlags()))
                    .setShowFlags2(show.getShowFlags2())
                    .setShowLocator(show.getShowLocator())
                    .setShowTitle(show.getTitle())
                    .build();
        }
    }

    /**
     * A null flag value maps to 0; a non-null Long keeps only its low 32 bits after intValue.
     */
    private int resolveShowFlags(Long showFlags) {
        if (showFlags == null) {
            return 0;
        } else {
            return showFlags.intValue();
        }
    }

    /**
     * The fetcher takes a list of ids, so a one-element list is built and the matching entry is
     * read from the returned map.
     */
    private int resolveProviderFlags(int vodNetworkId) {
        List<Integer> vodNetworkIds = new ArrayList<>();
        vodNetworkIds.add(vodNetworkId);
        Map<Integer, VODNetworkEntity> vodNetworks;
        try {
            vodNetworks = getDependencies().vodNetworksDataSourceFetcher.getVODNetworks(vodNetworkIds);
        } catch (Exception e) {
            // If fetching fails, the exception is logged and the UNKNOWN provider's flags are
            // returned so the button can still be built.
            ExceptionLogger.logException(e);
            return NetworkProviderType.UNKNOWN.getProviderFlags();
        }

        VODNetworkEntity vodNetworkEntity = vodNetworks.get(vodNetworkId);
        return vodNetworkEntity.getProviderFlags();
    }

    /**
     * Chooses an episode identifier when a series id is present and a show identifier otherwise,
     * mirroring the choice in buildVODWatchUseCaseArgsFromEnhancedShowDetails.
     */
    private PermitParentalLockedVODShowUseCaseArgs getPermitParentalLockedVODShowUseCaseArgs(int networkID, String vodShowID, String vodSeriesID, String title, String subTitle,
                                                                                             int seasonNumber, int episodeNumber) {
        VODIdentifier identifier;
        if (vodSeriesID != null && !vodSeriesID.isEmpty()) {
            identifier = VODEpisodeIdentifier.buildIdentifier(networkID, vodShowID, vodSeriesID, title, subTitle, seasonNumber, episodeNumber);
        } else {
            identifier = VODShowIdentifier.buildIdentifier(networkID, vodShowID, title);
        }

        return new PermitParentalLockedVODShowUseCaseArgs(identifier);

    }

    @Override
    protected void addOnDeviceWatchButtonIfLiveOnDevice(K show, ArrayList<WatchButtonPresentationModel> watchAllButtonsAvailableArray) {
        // Both gates must pass: the policy must allow tuning or unlocking on the device now, and
        // the channel must be streamable through the SDK.
        if (!getDependencies().showStreamingPolicy.isTunableOrUnlockableOnDeviceRightNow(show)) {
            return;
        }
        if (!getDependencies().dynamicChannelHelper.isShowStreamableViaSdk(show)) {
            return;
        }
        PermitParentalLockedLiveShowUseCaseArgs permitParentalLockedLiveShowUseCaseArgs = getPermitParentalLockedLiveShowUseCaseArgs(show);

        // The live watch args tune by the show's tuner position, which is unboxed here.
        watchAllButtonsAvailableArray.add(new WatchOnDeviceButtonPresentationModel(getOnDeviceLiveWatchButtonTitle(),
                new LiveOnDeviceWatchUseCaseArgs(show.getTunerPosition().intValue()),
                permitParentalLockedLiveShowUseCaseArgs));
    }

    @Override
    protected void addSponsoredAppWatchButtons(K show, ArrayList<WatchButtonPresentationModel> presentationModels) {
        // Channel id and start time are passed to the superclass helper that finds sponsored apps
        // for the current airing.
        Integer channelID = show.getChannelID();
        Long startTime = show.getStartTime();
        addSponsoredAppWatchButtonsForCurrentShow(presentationModels, channelID, startTime);
    }

    protected PermitParentalLockedLiveShowUseCaseArgs getPermitParentalLockedLiveShowUseCaseArgs(K show) {
        // Null tuner position or start time become 0 so the parental args always receive primitive
        // values.
        int tunerPosition = show.getTunerPosition() == null ? 0 : show.getTunerPosition();
        long startTime = show.getStartTime() == null ? 0 : show.getStartTime();
        return new PermitParentalLockedLiveShowUseCaseArgs(startTime, tunerPosition);
    }

    @Override
    protected String resolveDescriptionText(K show) {
        return resolveTextOrReturnEmptyString(show.getDescription());
    }

    /**
     * Series and single shows get different metadata types, both tagged with the EPG streaming
     * method and the show title.
     */
    protected ExploreShowMetaData getTileMetaData(K show) {
        boolean isSeries = show.isSeries();
        if (isSeries) {
            return new SeriesExploreMetaData(StreamingMethod.EPG, show.getTitle());
        } else {
            return new ShowExploreMetaData(StreamingMethod.EPG, show.getTitle());
        }
    }

    @Override
    protected String resolveCopyright(K show) {
        return "";
    }

    /**
     * Extends the common dependencies with the collaborators only the live template reads through
     * getDependencies.
     */
    static class GetLiveEnhancedShowUseCaseTemplateDependencies extends GetEnhancedShowUseCaseCommonDependencies {

        final ShowToBaseShowInfoVMConverter<MRAShow> showToBaseShowInfoVMConverter;
        final DynamicChannelHelper dynamicChannelHelper;
        final SubscribedVODNetworksCache subscribedVODNetworksCache;
        final VODNetworksDataSourceFetcher vodNetworksDataSourceFetcher;


        GetLiveEnhancedShowUseCaseTemplateDependencies(ShowStore showStore, ShowStreamingPolicy showStreamingPolicy, RemoteConnector remoteConnector,
                                                       EnhancedShowConfigurableStringResources enhancedShowConfigurableStringResources,
                                                       ShowStringFormatter showStringFormatter,
                                                       FavoritesCacheProvider favoritesCacheProvider,
                                                       FlatModelFavoriteableSeriesConverter flatModelFavoriteableSeriesConverter,
                                                       FlatModelFavoriteableShowConverter flatModelFavoriteableShowConverter, QPImageURLProvider qpImageURLProvider,
                                                       ShowToBaseShowInfoVMConverter<MRAShow> showToBaseShowInfoVMConverter, DynamicChannelHelper dynamicChannelHelper, SubscribedVODNetworksCache subscribedVODNetworksCache,
                                                       SponsoredAppProvider sponsoredAppProvider,
                                                       VODNetworksDataSourceFetcher vodNetworksDataSourceFetcher) {
            // The VOD networks fetcher is handed to the superclass and also kept in this class's
            // own field.
            super(showStore, showStreamingPolicy, remoteConnector, enhancedShowConfigurableStringResources,
                    showStringFormatter, favoritesCacheProvider, flatModelFavoriteableSeriesConverter,
                    flatModelFavoriteableShowConverter, qpImageURLProvider, sponsoredAppProvider, vodNetworksDataSourceFetcher);


            this.showToBaseShowInfoVMConverter = showToBaseShowInfoVMConverter;
            this.dynamicChannelHelper = dynamicChannelHelper;
            this.subscribedVODNetworksCache = subscribedVODNetworksCache;
            this.vodNetworksDataSourceFetcher = vodNetworksDataSourceFetcher;
        }
    }

}
