/*
 * Builds the current-show entry for a linear channel's explore view. It finds the broadcast now
 * airing on the requested tuner position and loads its enhanced details from the show store, keyed
 * by start time and tuner position. It then converts those details into a row with title,
 * description, airing time, metadata and a list of watch buttons. Those buttons come from the
 * streaming policy, the connected set-top boxes, the recording state and the on-demand
 * subscription, in that order. The presenter receives either a two-element list (title row, then
 * show row) or a failure call. All collaborators come from the nested Dependencies holder, and
 * every method reads them without changing them.
 */
package com.att.android.uverse.tablet.usecase.channels.explore;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.model.ShowStore;
import com.att.android.uverse.model.id.ShowID;
import com.att.android.uverse.provider.NetworkProviderType;
import com.att.android.uverse.tablet.DynamicChannelHelper;
import com.att.android.uverse.tablet.activities.onnow.ShowStreamingPolicy;
import com.att.android.uverse.tablet.remote.RemoteConnector;
import com.att.android.uverse.tablet.remote.RemoteConnectorDescriptor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.ExploreShowMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.SeriesExploreMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.ShowExploreMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.StreamingMethod;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.ChannelCurrentShowsPresenter;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.model.ChannelExploreOccurrencesListPM;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.model.ChannelExploreOccurrencesListTitlePM;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.model.LinearChannelExploreCurrentShowOccurrencePM;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelCurrentShowProvider;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelExplorePMStringsProvider;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs;
import com.att.android.uverse.tablet.usecase.ondemand.cache.SubscribedVODNetworksCache;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODNetworkEntity;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworksDataSourceFetcher;
import com.att.android.uverse.tablet.usecase.parental_control.pin.PermitParentalLockedLiveShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.parental_control.pin.PermitParentalLockedRecordedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.parental_control.pin.PermitParentalLockedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.parental_control.pin.PermitParentalLockedVODShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.HowToWatchUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.LiveOnDeviceWatchUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.LiveOnSTBWatchUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.RecordedShowOnSTBWatchUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.VODEpisodeWatchUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.VODShowWatchUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.VODWatchUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchOnDeviceButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchOnStbButtonPresentationModel;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.tablet.vod.identifier.VODEpisodeIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetLinearChannelCurrentShowUseCaseImpl implements GetLinearChannelCurrentShowUseCase {
    private final Dependencies dependencies;
    /**
     * Built once in the constructor and reused as the first element of every list handed to the
     * presenter, so the title text is read from the strings provider only once per instance.
     */
    private final ChannelExploreOccurrencesListTitlePM currentShowOccurrencesListTitlePM;

    public GetLinearChannelCurrentShowUseCaseImpl(Dependencies dependencies) {
        this.dependencies = dependencies;
        // The strings provider is used here, so Dependencies must already hold it when the
        // constructor runs; a null provider fails during construction, not in getCurrentShow.
        currentShowOccurrencesListTitlePM = new ChannelExploreOccurrencesListTitlePM.ChannelExploreOccurrencesListTitlePMBuilder()
                                                    .setTitle(this.dependencies.channelExplorePMStringsProvider.getCurrentShowOccurrencesListTitle())
                                                    .build();
    }

    @Override
    public void getCurrentShow(GetLinearChannelCurrentShowUseCaseArgs useCaseArgs, ChannelCurrentShowsPresenter channelCurrentShowsPresenter) {
        // The try covers lookup, conversion and the call to presentCurrentShows itself. Any
        // exception in any of these is logged and turned into presentCurrentShowsFailure, so the
        // presenter never sees a partial list from this method.
        try {
            // get current show
            EPGShowBroadcast epgChannelCurrentShow = dependencies.channelCurrentShowProvider.getCurrentShowByTunerPosition(useCaseArgs.channelTunerPosition);

            // The start time and tuner position pair identifies one airing. The same pair is used
            // again for the recording lookup and for the decentralize-explore arguments.
            ShowID showID = new ShowID(epgChannelCurrentShow.getStartTime(),
                                        epgChannelCurrentShow.getTunerPosition());

            // The returned MRAShow is also passed where an EPGShowBroadcast is expected, so it
            // serves as the broadcast source for the live-watch checks as well as the detail
            // source.
            MRAShow enhancedShowDetails = dependencies.showStore.getEnhancedShowDetails(showID);
            LinearChannelExploreCurrentShowOccurrencePM linearChannelCurrentShowOccurrencePM = convertDataModelToPresentationModel(enhancedShowDetails);

            // Order matters to the presenter: the shared title row goes first, then the single
            // show row.
            List<ChannelExploreOccurrencesListPM> channelCurrentShowsPresentationModel = new ArrayList<>();
            channelCurrentShowsPresentationModel.add(currentShowOccurrencesListTitlePM);
            channelCurrentShowsPresentationModel.add(linearChannelCurrentShowOccurrencePM);

            channelCurrentShowsPresenter.presentCurrentShows(channelCurrentShowsPresentationModel);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            channelCurrentShowsPresenter.presentCurrentShowsFailure();
        }
    }

    /**
     * Fills every display field from the enhanced details, then adds the watch buttons last on the
     * same builder before building.
     */
    private LinearChannelExploreCurrentShowOccurrencePM convertDataModelToPresentationModel(MRAShow mraShow) {
        LinearChannelExploreCurrentShowOccurrencePM.LinearChannelExploreCurrentShowOccurrencePMBuilder linearChannelExploreCurrentShowOccurrencePMBuilder =
                new LinearChannelExploreCurrentShowOccurrencePM.LinearChannelExploreCurrentShowOccurrencePMBuilder();

        // The description is the formatted subtitle plus episode and season numbers, and the
        // airing time is formatted from the start time. Both strings come from the show string
        // formatter, not from the raw fields.
        linearChannelExploreCurrentShowOccurrencePMBuilder.setShowCardUrl(mraShow.getCardUrl())
                .setShowTitle(mraShow.getTitle())
                .setShowDescription(dependencies.showStringFormatter.formatEpisodeTitleString(mraShow.getSubTitle(),
                                                                                              mraShow.getEpisodeNumber(),
                                                                                              mraShow.getSeasonNumber()))
                .setAiringTime(dependencies.showStringFormatter.formatAiringTimeString(mraShow.getStartTime()))
                .setExploreShowMetaData(getMetaData(mraShow))
                .setDecentralizeExploreUseCaseArgs(new DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs(mraShow.getStartTime(),
                                                                                                                 mraShow.getTunerPosition()));

        addWatchButtons(mraShow, linearChannelExploreCurrentShowOccurrencePMBuilder);
        return linearChannelExploreCurrentShowOccurrencePMBuilder.build();
    }

    /**
     * Both branches tag the metadata with the EPG streaming method and the show title. Only the
     * concrete type changes with isSeries, so callers can tell a series from a single show.
     */
    private ExploreShowMetaData getMetaData(MRAShow mraShow) {
        if (mraShow.isSeries()) {
            return new SeriesExploreMetaData(StreamingMethod.EPG, mraShow.getTitle());
        } else {
            return new ShowExploreMetaData(StreamingMethod.EPG, mraShow.getTitle());
        }
    }

    /**
     * A fresh list is filled and then set on the builder, so each built row owns its own button
     * list.
     */
    private void addWatchButtons(MRAShow mraShow,
                                 LinearChannelExploreCurrentShowOccurrencePM.LinearChannelExploreCurrentShowOccurrencePMBuilder linearChannelExploreCurrentShowOccurrencePMBuilder) {
        ArrayList<WatchButtonPresentationModel> watchButtonPresentationModels = new ArrayList<>();
        addWatchButtonsToList(mraShow, watchButtonPresentationModels);
        linearChannelExploreCurrentShowOccurrencePMBuilder.setWatchButtonPresentationModels(watchButtonPresentationModels);
    }

    /**
     * The list order follows these calls: live on device, live on each STB, recorded on each STB,
     * then on demand, or how-to-watch in its place when the network is not subscribed.
     */
    private void addWatchButtonsToList(MRAShow mraShow, ArrayList<WatchButtonPresentationModel> watchButtonPresentationModels) {
        addOnDeviceWatchButtonIfLiveOnDevice(mraShow, watchButtonPresentationModels);
        addOnSTBWatchButtonIfLiveAndConnected(mraShow, watchButtonPresentationModels);
        addWatchRecordedShowButton(mraShow, watchButtonPresentationModels);
        addOnDeviceWatchButtonIfOnDemandOnDevice(mraShow, watchButtonPresentationModels);
    }

    //region on device live watch button

    private void addOnDeviceWatchButtonIfLiveOnDevice(EPGShowBroadcast epgShowBroadcast, ArrayList<WatchButtonPresentationModel> watchButtonPresentationModels) {
        // Both checks must pass. Because && short-circuits, the SDK streamability check runs only
        // for shows the policy allows to be tuned or unlocked on the device right now.
        if (dependencies.showStreamingPolicy.isTunableOrUnlockableOnDeviceRightNow(epgShowBroadcast) &&
                dependencies.dynamicChannelHelper.isShowStreamableViaSdk(epgShowBroadcast)) {
            PermitParentalLockedLiveShowUseCaseArgs permitParentalLockedLiveShowUseCaseArgs = getPermitParentalLockedLiveShowUseCaseArgs(epgShowBroadcast);
            // One on-device live button at most, carrying only the tuner position for playback
            // plus the parental-lock arguments for the PIN flow.
            watchButtonPresentationModels.add(new WatchOnDeviceButtonPresentationModel(getOnDeviceLiveWatchButtonTitle(),
                            new LiveOnDeviceWatchUseCaseArgs(epgShowBroadcast.getTunerPosition()),
                            permitParentalLockedLiveShowUseCaseArgs));
        }
    }

    /**
     * The parental-lock arguments for a live show are the start time and the tuner position, in
     * that order in the constructor call.
     */
    private PermitParentalLockedLiveShowUseCaseArgs getPermitParentalLockedLiveShowUseCaseArgs(EPGShowBroadcast epgShowBroadcast) {
        // Null boxed values are replaced by 0 because assigning a null Integer or Long to a
        // primitive would throw during unboxing. For example, a null tuner position with start
        // time 1500 yields arguments (1500, 0).
        int channelTunerPosition = (epgShowBroadcast.getTunerPosition() == null) ? 0 : epgShowBroadcast.getTunerPosition();
        long channelStartTime = (epgShowBroadcast.getStartTime() == null) ? 0 : epgShowBroadcast.getStartTime();

        return new PermitParentalLockedLiveShowUseCaseArgs(channelStartTime, channelTunerPosition);
    }

    private String getOnDeviceLiveWatchButtonTitle() {
        return dependencies.channelExplorePMStringsProvider.getOnDeviceLiveWatchButtonTitle();
    }

    //endregion

    //region on STB watch button

    private void addOnSTBWatchButtonIfLiveAndConnected(MRAShow mraShow, ArrayList<WatchButtonPresentationModel> watchButtonPresentationModels) {
        // When the policy says the show cannot be watched on a set-top box now, no set-top box
        // live buttons are added at all, whatever boxes are known.
        if (!dependencies.showStreamingPolicy.isWatchableOnSTBRightNow(mraShow)) {
            // if show is not live on stb then avoid creating 'on stb watch buttons'
            return;
        }

        // One button per remote connector descriptor, labelled by the box's friendly name under a
        // shared title. With no descriptors, the loop adds nothing.
        for (RemoteConnectorDescriptor remoteConnectorDescriptor : dependencies.remoteConnector.getRemoteConnectorDescriptors()) {
            LiveOnSTBWatchUseCaseArgs liveOnSTBWatchUseCaseArgs = new LiveOnSTBWatchUseCaseArgs(mraShow, remoteConnectorDescriptor);
            // Rebuilt on each pass from the same show, so every box's button carries equal
            // parental-lock values.
            PermitParentalLockedLiveShowUseCaseArgs permitParentalLockedLiveShowUseCaseArgs = getPermitParentalLockedLiveShowUseCaseArgs(mraShow);
            watchButtonPresentationModels.add(new WatchOnStbButtonPresentationModel(dependencies.channelExplorePMStringsProvider.getOnSTBLiveWatchButtonTitle(),
                                                                                    remoteConnectorDescriptor.getFriendlyName(),
                                                                                    liveOnSTBWatchUseCaseArgs,
                                                                                    permitParentalLockedLiveShowUseCaseArgs));
        }
    }
    //endregion

    //region on STB recorded watch button

    private void addWatchRecordedShowButton(MRAShow mraShow, ArrayList<WatchButtonPresentationModel> watchButtonPresentationModels) {
        Integer tunerPosition = mraShow.getTunerPosition();
        Long startTime = mraShow.getStartTime();

        // Only positive, non-null tuner positions and start times lead to a recording lookup. For
        // example, a tuner position of 0 or a missing start time returns before the show store is
        // queried.
        if (tunerPosition == null || tunerPosition <= 0 || startTime == null || startTime <= 0)
            return;

        // A null result means no recording exists for this airing, and then no recorded-show
        // button is added.
        DVRShow recordedShowDetails = getEPGEpisodeDvrShow(tunerPosition, startTime);

        if (recordedShowDetails != null) {
            addOnSTBWatchButtonIfRecordedAndConnected(recordedShowDetails, watchButtonPresentationModels);
        }
        // do not add watch button if there is no recording for this show

    }

    private DVRShow getEPGEpisodeDvrShow(Integer channelTunerPosition, Long channelStartTime) {
        ShowID showID = new ShowID(channelStartTime, channelTunerPosition);
        return dependencies.showStore.getRecordedShowDetails(showID);
    }

    private void addOnSTBWatchButtonIfRecordedAndConnected(DVRShow recordedShowDetails, ArrayList<WatchButtonPresentationModel> watchButtonPresentationModels) {

        // Only recordings whose status is Recorded produce buttons; any other status adds nothing.
        if (recordedShowDetails != null && recordedShowDetails.getRecStatus() == RecordingStatus.Recorded) {

            // A recording restricted for playback gets no buttons on any box, so this check comes
            // before the loop.
            if (dependencies.showStreamingPolicy.isRestrictedForRecordingPlayback(recordedShowDetails)) {
                return;
            }

            // As with live buttons, there is one recorded-show button per known set-top box, each
            // holding the same recording and its own connector descriptor.
            for (RemoteConnectorDescriptor remoteConnectorDescriptor : dependencies.remoteConnector.getRemoteConnectorDescriptors()) {
                RecordedShowOnSTBWatchUseCaseArgs recordedShowOnSTBWatchUseCaseArgs = new RecordedShowOnSTBWatchUseCaseArgs(recordedShowDetails, remoteConnectorDescriptor);
                PermitParentalLockedRecordedShowUseCaseArgs permitParentalLockedRecordedShowUseCaseArgs = new PermitParentalLockedRecordedShowUseCaseArgs(recordedShowDetails);
                watchButtonPresentationModels.add(new WatchOnStbButtonPresentationModel(dependencies.channelExplorePMStringsProvider.getOnSTBRecordedWatchButtonTitle(),
                                                                                        remoteConnectorDescriptor.getFriendlyName(),
                                                                                        recordedShowOnSTBWatchUseCaseArgs,
                                                                                        permitParentalLockedRecordedShowUseCaseArgs));
            }
        }
    }

    //endregion

    //region VOD episode watch button
    private void addOnDeviceWatchButtonIfOnDemandOnDevice(MRAShow mraShow, ArrayList<WatchButtonPresentationModel> watchButtonPresentationModels) {
        if (mraShow.getVODNetworkId() == 0) {
            // if vod network id == 0 then we know it is not a vod show
            return;
        }

        if (mraShow.getVODShowId() == null || mraShow.getVODShowId().isEmpty()) {
            // if vod show id is null or empty then we know it is not a vod show
            return;
        }

        // Without a subscription, a how-to-watch button is added in place of the on-demand button.
        if (!dependencies.subscribedVODNetworksCache.isSubscribedToVODNetwork(mraShow.getVODNetworkId())) {
            // not subscribed: add a how-to-watch button instead of the onDemand button
            addHowToWatchButton(watchButtonPresentationModels);
            return;
        }

        // Reached only with a non-zero VOD network id, a non-empty VOD show id and an active
        // subscription to that network.
        String onDeviceOnDemandWatchButtonTitle = getOnDeviceOnDemandWatchButtonTitle();
        // The series title argument receives the show title and the episode title argument
        // receives the subtitle. Season and episode numbers pass through unchanged.
        PermitParentalLockedVODShowUseCaseArgs permitParentalLockedVODShowUseCaseArgs =
                getPermitParentalLockedVODShowUseCaseArgs(mraShow.getVODNetworkId(),
                                                          mraShow.getVODShowId(),
                                                          mraShow.getVODSeriesId(),
                                                          mraShow.getTitle(),
                                                          mraShow.getSubTitle(),
                                                          mraShow.getSeasonNumber(),
                                                          mraShow.getEpisodeNumber());

        // The playback arguments are chosen by the same series-id test as the parental identifier
        // below, so the button's watch and PIN arguments agree on episode versus show.
        VODWatchUseCaseArgs onDemandEpisodesUseCaseArgs = buildVODWatchUseCaseArgsFromEnhancedShowDetails(mraShow);
        watchButtonPresentationModels.add(new WatchOnDeviceButtonPresentationModel(onDeviceOnDemandWatchButtonTitle,
                                                                                            onDemandEpisodesUseCaseArgs,
                                                                                            permitParentalLockedVODShowUseCaseArgs));
    }

    private void addHowToWatchButton(ArrayList<WatchButtonPresentationModel> watchButtonPresentationModels) {
        // The how-to-watch button uses the shared NULL parental arguments instead of show-specific
        // ones, since it does not play this show.
        watchButtonPresentationModels.add(new WatchOnDeviceButtonPresentationModel(getHowToWatchButtonTitle(),
                                                                                   getHowToWatchUseCaseArgs(),
                                                                                   PermitParentalLockedShowUseCaseArgs.NULL));
    }

    private String getHowToWatchButtonTitle() {
        return dependencies.channelExplorePMStringsProvider.getHowToWatchButtonTitle();
    }

    private HowToWatchUseCaseArgs getHowToWatchUseCaseArgs() {
        return new HowToWatchUseCaseArgs();
    }

    private String getOnDeviceOnDemandWatchButtonTitle() {
        return dependencies.channelExplorePMStringsProvider.getOnDeviceOnDemandWatchButtonTitle();
    }

    private PermitParentalLockedVODShowUseCaseArgs getPermitParentalLockedVODShowUseCaseArgs(int vodNetworkId,
                                                                                             String vodShowId,
                                                                                             String vodSeriesId,
                                                                                             String vodSeriesTitle,
                                                                                             String vodEpisodeTitle,
                                                                                             int seasonNumber,
                                                                                             int episodeNumber) {
        VODIdentifier vodIdentifier;
        // A non-empty series id selects an episode identifier that carries series id, both titles,
        // season and episode. A null or empty series id selects a show identifier that carries
        // only network id, show id and the series title.
        if (vodSeriesId != null && !vodSeriesId.isEmpty()) {
            vodIdentifier = VODEpisodeIdentifier.buildIdentifier(vodNetworkId,
                                                                 vodShowId,
                                                                 vodSeriesId,
                                                                 vodSeriesTitle,
                                                                 vodEpisodeTitle,
                                                                 seasonNumber,
                                                                 episodeNumber);
        } else {
            vodIdentifier = VODShowIdentifier.buildIdentifier(vodNetworkId,
                                                              vodShowId,
                                                              vodSeriesTitle);
        }

        return new PermitParentalLockedVODShowUseCaseArgs(vodIdentifier);
    }

    private VODWatchUseCaseArgs buildVODWatchUseCaseArgsFromEnhancedShowDetails(MRAShow mraShow) {
        // The local named vodShowId holds the series id, not getVODShowId(). Its emptiness picks
        // show arguments versus episode arguments.
        String vodShowId = mraShow.getVODSeriesId();
        String freeWheelID = mraShow.getFreeWheelID();

        if (vodShowId == null || vodShowId.isEmpty()) {
            // Show arguments use the main title as the show title and carry no series id, season
            // or episode.
            return new VODShowWatchUseCaseArgs.VODShowWatchUseCaseArgsBuilder()
                    .setProviderFlags(resolveProviderFlags(mraShow.getVODNetworkId()))
                    .setNetworkId(mraShow.getVODNetworkId())
                    .setVodShowId(mraShow.getVODShowId())
                    .setFreeWheelId(freeWheelID)
                    .setShowCardURL(mraShow.getCardUrl())
                    .setShowFlags(resolveShowFlags(mraShow.getShowFlags()))
                    .setShowFlags2(mraShow.getShowFlags2())
                    .setShowLocator(mraShow.getShowLocator())
                    .setShowTitle(mraShow.getTitle())
                    .build();
        } else {
            // Episode arguments use the main title as the series title and the subtitle as the
            // show title, the reverse of how the show branch uses the title.
            return new VODEpisodeWatchUseCaseArgs.VODEpisodeWatchUseCaseArgsBuilder()
                    .setProviderFlags(resolveProviderFlags(mraShow.getVODNetworkId()))
                    .setNetworkId(mraShow.getVODNetworkId())
                    .setVodShowId(mraShow.getVODShowId())
                    .setVodSeriesId(mraShow.getVODSeriesId())
                    .setEpisodeNumber(mraShow.getEpisodeNumber())
                    .setSeasonNumber(mraShow.getSeasonNumber())
                    .setSeriesTitle(mraShow.getTitle())
                    .setFreeWheelId(freeWheelID)
                    .setShowCardURL(mraShow.getCardUrl())
                    .setShowFlags(resolveShowFlags(mraShow.getShowFlags()))
                    .setShowFlags2(mraShow.getShowFlags2())
                    .setShowLocator(mraShow.getShowLocator())
                    .setShowTitle(mraShow.getSubTitle())
                    .build();

        }
    }

    /**
     * Fetches network data for a one-element list holding just this id and returns that network's
     * provider flags.
     */
    private int resolveProviderFlags(int vodNetworkId) {
        Map<Integer, VODNetworkEntity> map;

        List<Integer> networkIds = new ArrayList<>();
        networkIds.add(vodNetworkId);

        try {
            // If the fetch throws, the exception is logged and UNKNOWN's provider flags are
            // returned, so a fetch failure never aborts building the button.
            map = dependencies.vodNetworksDataSourceFetcher.getVODNetworks(networkIds);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            return NetworkProviderType.UNKNOWN.getProviderFlags();
        }

        // The returned map must contain an entry for vodNetworkId. Otherwise get returns null, the
        // call throws, and getCurrentShow reports failure.
        return map.get(vodNetworkId).getProviderFlags();
    }

    /**
     * A null value gives 0. Otherwise intValue keeps only the low 32 bits, so 4294967301L (2^32 +
     * 5) becomes 5.
     */
    private int resolveShowFlags(Long showFlags) {
        if (showFlags == null) {
            return 0;
        }

        return showFlags.intValue();
    }

    //endregion

    public static class Dependencies {
        /**
         * The fields are private but are read directly by the enclosing class, which Java permits
         * for a nested class. The constructor checks none of them for null, so every collaborator
         * must be supplied.
         */
        private final ChannelCurrentShowProvider channelCurrentShowProvider;
        private final ShowStore showStore;
        private final ShowStringFormatter showStringFormatter;
        private final ShowStreamingPolicy showStreamingPolicy;
        private final DynamicChannelHelper dynamicChannelHelper;
        private final ChannelExplorePMStringsProvider channelExplorePMStringsProvider;
        private final RemoteConnector remoteConnector;
        private final SubscribedVODNetworksCache subscribedVODNetworksCache;
        private final VODNetworksDataSourceFetcher vodNetworksDataSourceFetcher;

        public Dependencies(ChannelCurrentShowProvider channelCurrentShowProvider,
                            ShowStore showStore,
                            ShowStringFormatter showStringFormatter,
                            ShowStreamingPolicy showStreamingPolicy,
                            DynamicChannelHelper dynamicChannelHelper,
                            ChannelExplorePMStringsProvider channelExplorePMStringsProvider,
                            RemoteConnector remoteConnector,
                            SubscribedVODNetworksCache subscribedVODNetworksCache,
                            VODNetworksDataSourceFetcher vodNetworksDataSourceFetcher) {
            this.channelCurrentShowProvider = channelCurrentShowProvider;
            this.showStore = showStore;
            this.showStringFormatter = showStringFormatter;
            this.showStreamingPolicy = showStreamingPolicy;
            this.dynamicChannelHelper = dynamicChannelHelper;
            this.channelExplorePMStringsProvider = channelExplorePMStringsProvider;
            this.remoteConnector = remoteConnector;
            this.subscribedVODNetworksCache = subscribedVODNetworksCache;
            this.vodNetworksDataSourceFetcher = vodNetworksDataSourceFetcher;
        }
    }
}
