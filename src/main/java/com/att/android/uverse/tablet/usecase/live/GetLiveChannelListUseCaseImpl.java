/*
 * Builds the live channel list for the presenter. It fetches live channels from the channels
 * manager, using one of two queries depending on the HD-filtering setting, then turns each channel
 * into one or more presentation models and hands them to the presenter in a single call. Linear
 * channels get one model each, filled from the current and next EPG broadcasts at the channel's
 * position. Non-linear channels get one model per event from the events provider, or a single
 * placeholder model when there are none. A lock state sets the lock icon and, when Mature, blanks
 * titles, subtitles, next-show text and descriptions.
 */
package com.att.android.uverse.tablet.usecase.live;

import com.att.android.uverse.BaseChannel;
import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.LinearChannel;
import com.att.android.uverse.NonLinearChannel;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.model.BroadcastListing;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.model.FlatModelFavoriteableChannelConverter;
import com.att.android.uverse.model.favorite.FavoriteableChannel;
import com.att.android.uverse.model.id.NonLinearChannelID;
import com.att.android.uverse.nonlinear.NonLinearEvent;
import com.att.android.uverse.nonlinear.NonLinearEventsProvider;
import com.att.android.uverse.nonlinear.NonLinearEventsProviderArgs;
import com.att.android.uverse.nonlinear.NonLinearEventsProviderArgsFactory;
import com.att.android.uverse.tablet.ChannelsManager;
import com.att.android.uverse.tablet.ChannelsManagerInitializationException;
import com.att.android.uverse.tablet.DynamicChannelHelper;
import com.att.android.uverse.tablet.FavoritesCacheProvider;
import com.att.android.uverse.tablet.activities.onnow.ShowStreamingPermission;
import com.att.android.uverse.tablet.activities.onnow.StreamingPermissionManager;
import com.att.android.uverse.tablet.activities.onnow.TabletStreamingLockState;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactory;
import com.att.android.uverse.tablet.usecase.favorites.GetChannelFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.live.presentation.GetLiveChannelListPresenter;
import com.att.android.uverse.tablet.usecase.live.presentation.LiveChannelPresentationModel;
import com.att.android.uverse.tablet.usecase.live.presentation.LiveChannelsPresentationModel;
import com.att.android.uverse.tablet.usecase.live.presentation.LiveLinearChannelPresentationModel;
import com.att.android.uverse.tablet.usecase.live.presentation.LiveNonLinearChannelPresentationModel;
import com.att.android.uverse.tablet.usecase.live.presentation.LockImageType;
import com.att.android.uverse.tablet.usecase.live.resources_provider.LiveChannelStringResources;
import com.att.android.uverse.tablet.util.DateFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state apart from the injected dependencies, so one instance can serve repeated calls.
 */
public class GetLiveChannelListUseCaseImpl implements GetLiveChannelListUseCase {

    private final GetLiveChannelListUseCaseDependencies dependencies;

    public GetLiveChannelListUseCaseImpl(
            GetLiveChannelListUseCaseDependencies dependencies
    ) {
        this.dependencies = dependencies;
    }

    /**
     * Reports either failure or one list, never both. If the channels manager throws its
     * initialization exception, only the failure callback runs. Otherwise the presenter receives a
     * model list, which may be empty when no channels match the arguments.
     */
    @Override
    public void retrieveLiveChannelsList(
            GetLiveChannelListUseCaseArgs getLiveChannelListUseCaseArgs, GetLiveChannelListPresenter presenter
    ) {
        List<BaseChannel> channelsList;
        try {
            // The HD-filtering app setting picks which channels-manager query runs; both queries
            // receive the same genre, out-of-home, favorites-only and HD-only values from the args
            // object.
            channelsList = dependencies.appSettingsManager.isHDFilteringActive() ?
                    dependencies.channelsManager.getLiveHDAndSDWithoutHDEquivalentChannels(
                            getLiveChannelListUseCaseArgs.getGenre(),
                            getLiveChannelListUseCaseArgs.isWithOutOfHome(),
                            getLiveChannelListUseCaseArgs.isFavoritesOnly(),
                            getLiveChannelListUseCaseArgs.isHdOnly()
                    ) :
                    dependencies.channelsManager.getLiveChannels(
                            getLiveChannelListUseCaseArgs.getGenre(),
                            getLiveChannelListUseCaseArgs.isWithOutOfHome(),
                            getLiveChannelListUseCaseArgs.isFavoritesOnly(),
                            getLiveChannelListUseCaseArgs.isHdOnly()
                    );
        } catch (ChannelsManagerInitializationException e) {
            // The presenter is told before the exception is logged, and the early return skips
            // building any models.
            presenter.failureRetrievingChannels();
            ExceptionLogger.logException(e);
            return;
        }

        List<LiveChannelPresentationModel> channelPresentationModels = new ArrayList<>();

        // Output order follows the channel list, and a non-linear channel with N events adds N
        // consecutive models. For example, channels [linear A, non-linear B with 3 events, linear
        // C] yield 5 models: A, B1, B2, B3, C.
        for (BaseChannel channel : channelsList) {
            if (channel.isNonLinear()) {
                LiveNonLinearChannelPresentationModel.LiveNonLinearChannelPresentationModelBuilder nonLinearChannelPresentationModelBuilder =
                    new LiveNonLinearChannelPresentationModel.LiveNonLinearChannelPresentationModelBuilder();
                // Base data is set once here, ahead of the placeholder or per-event fields, and is
                // not set again for each event.
                setBaseDataOfChannelToPresentationModel(channel, nonLinearChannelPresentationModelBuilder);
                // Events are requested with the channel's provider flags, name, guide placement
                // and external live channel ID; the cast to NonLinearChannel relies on
                // isNonLinear() having returned true.
                List<NonLinearEvent> channelEventsList = dependencies.nonLinearEventsProvider.getChannelEvents(
                    dependencies.nonLinearEventsProviderArgsFactory.newLiveNonLinearChannelEventsProviderArgs(
                            channel.getProviderFlags(),
                            channel.getChannelName(),
                            ((NonLinearChannel) channel).getGuidePlacement(),
                            channel.getExtLiveChannelID()
                    )
                );
                NonLinearChannel nonLinearChannel = (NonLinearChannel) channel;
                // An empty event list still produces one row for the channel, showing the
                // no-current-show title.
                if (channelEventsList.isEmpty()) {
                    setNonLinearEmptyPresentationModelEvent(nonLinearChannel, nonLinearChannelPresentationModelBuilder);
                    channelPresentationModels.add(nonLinearChannelPresentationModelBuilder.build());
                } else {
                    channelPresentationModels.addAll(
                        getNonLinearPresentationModelEvents(nonLinearChannel, nonLinearChannelPresentationModelBuilder, channelEventsList)
                    );
                }
            } else {
                LiveLinearChannelPresentationModel.LiveLinearChannelPresentationModelBuilder presentationModelBuilder =
                        new LiveLinearChannelPresentationModel.LiveLinearChannelPresentationModelBuilder();
                // The cast relies on every channel that is not non-linear being a LinearChannel.
                setLinearChannelParameters(
                        presentationModelBuilder,
                        (LinearChannel) channel
                );
                setBaseDataOfChannelToPresentationModel(channel, presentationModelBuilder);
                channelPresentationModels.add(presentationModelBuilder.build());
            }
        }

        // The presenter is called once per successful call, with the whole list wrapped in one
        // model.
        presenter.onLiveChannelListReceived(
                new LiveChannelsPresentationModel(
                        channelPresentationModels
                )
        );
    }

    /**
     * Fills the fields shared by linear and non-linear rows. The channel goes through the
     * favoriteable-channel converter twice: once for the favorite-cache lookup and once for the
     * favorite-state request model.
     */
    private void setBaseDataOfChannelToPresentationModel(
        BaseChannel channel,
        LiveChannelPresentationModel.LiveChannelPresentationModelBuilder presentationModel
    ) {
        presentationModel
            .setCallSign(channel.getChannelCallSign())
            .setFavorite(isFavoriteChannel(channel))
            .setGetChannelFavoriteStateUseCaseRequestModel(
                new GetChannelFavoriteStateUseCaseRequestModel(
                    resolveFavoriteableChannel(channel)
                )
            )
            .setLogoId(channel.getChannelLogoID())
            .setChannelAvailable(resolveChannelAvailable(channel));
    }

    /**
     * Placeholder for a non-linear channel with no events: not streamable, no lock icon, no
     * description, empty next-show text and EMPTY enhanced-show args. No event ID, external
     * channel ID or show-params args are set here.
     */
    private void setNonLinearEmptyPresentationModelEvent(
        NonLinearChannel nonLinearChannel,
        LiveNonLinearChannelPresentationModel.LiveNonLinearChannelPresentationModelBuilder presentationModelBuilder
    ) {
        presentationModelBuilder
            .setPlacement(nonLinearChannel.getGuidePlacement())
            .setCurrentShowTitle(dependencies.liveChannelStringResources.getNoCurrentShowTitle())
            .setShouldDisplayDescription(false)
            .setNextShow("")
            .setIsStreamable(false)
            .setGetEnhancedCurrentShowUseCaseArgs(GetEnhancedShowUseCaseArgs.EMPTY)
            .setLockImageType(LockImageType.None)
            .setGetEnhancedCurrentShowUseCaseArgs(GetEnhancedShowUseCaseArgs.EMPTY);
    }

    /**
     * Builds one model per event, in list order, using the single builder passed in. Each
     * iteration sets the event-dependent fields and then calls build(), so any field set in the
     * loop must be set on every iteration.
     */
    private List<LiveChannelPresentationModel> getNonLinearPresentationModelEvents(
        NonLinearChannel nonLinearChannel,
        LiveNonLinearChannelPresentationModel.LiveNonLinearChannelPresentationModelBuilder nonLinearChannelPresentationModelBuilder,
        List<NonLinearEvent> channelEventsList
    ) {
        List<LiveChannelPresentationModel> channelPresentationModels = new ArrayList<>();
        for (NonLinearEvent nonLinearEvent : channelEventsList) {
            setNonLinearChannelParameters(
                    nonLinearChannelPresentationModelBuilder,
                nonLinearChannel,
                nonLinearEvent
            );
            channelPresentationModels.add(nonLinearChannelPresentationModelBuilder.build());
        }
        return channelPresentationModels;
    }

    /**
     * The lock state is looked up once per channel by its external live ID, not per event. Every
     * event of one channel therefore gets the same lock icon and description visibility. Next-show
     * text is always empty for non-linear rows.
     */
    private void setNonLinearChannelParameters(
            LiveNonLinearChannelPresentationModel.LiveNonLinearChannelPresentationModelBuilder presentationModelBuilder,
        NonLinearChannel nonLinearChannel,
        NonLinearEvent nonLinearEvent
    ) {
        TabletStreamingLockState lockState = resolveLockState(nonLinearChannel);

        presentationModelBuilder
            .setPlacement(nonLinearChannel.getGuidePlacement())
            .setEventId(nonLinearEvent.getNonLinearEventPlayArgs().getEventId())
            .setExtChannelId(nonLinearChannel.getExtLiveChannelID())
            .setCurrentShowTitle(nonLinearEvent.getEventName())
                .setNextShow("")
            .setIsStreamable(resolveIsStreamableForNonLinearChannel())
            .setShouldDisplayDescription(
                resolveShouldDisplayDescriptionForNonLinearChannel(lockState)
            )
            .setLockImageType(
                resolveLockImageType(lockState)
            )
            .setGetEnhancedCurrentShowUseCaseArgs(
                resolveNonLinearGetEnhancedCurrentEventArgs(nonLinearChannel, nonLinearEvent)
            )
            .setCreateLiveTvShowParamsUseCaseArgs(
                resolveLiveNonLinearTvShowParamsCreateUseCaseArgs(
                        nonLinearChannel,
                        nonLinearEvent
                )
            );
    }

    /**
     * Non-linear events are always reported as streamable, whatever their lock state.
     */
    private boolean resolveIsStreamableForNonLinearChannel() {
        return true;
    }

    /**
     * Only Mature hides the description; Locked, Unlocked and Unavailable all return true.
     */
    private boolean resolveShouldDisplayDescriptionForNonLinearChannel(
        TabletStreamingLockState lockState
    ) {
        return !isShowLockedStateMature(lockState);
    }

    /**
     * Wraps the external live channel ID in a NonLinearChannelID for the permission lookup; the
     * overload further down takes an EPG broadcast instead.
     */
    private TabletStreamingLockState resolveLockState(NonLinearChannel nonLinearChannel) {
        return dependencies.showStreamingPermission.getNonLinearChannelLockState(
                new NonLinearChannelID(nonLinearChannel.getExtLiveChannelID())
        );
    }

    /**
     * Passes the same channel fields used for the event query, plus this event's ID.
     */
    private GetEnhancedShowUseCaseArgs resolveNonLinearGetEnhancedCurrentEventArgs(
        NonLinearChannel nonLinearChannel,
        NonLinearEvent nonLinearEvent
    ) {
        return dependencies.getEnhancedShowUseCaseArgsFactory.newLiveNonLinearChannelEvent(
            nonLinearChannel.getProviderFlags(),
            nonLinearChannel.getChannelName(),
            nonLinearChannel.getGuidePlacement(),
            nonLinearChannel.getExtLiveChannelID(),
            nonLinearEvent.getNonLinearEventPlayArgs().getEventId()
        );
    }

    /**
     * Sets the tuner position, then all EPG-derived fields.
     */
    private void setLinearChannelParameters(
            LiveLinearChannelPresentationModel.LiveLinearChannelPresentationModelBuilder presentationModel,
            LinearChannel channel
    ) {
        presentationModel.setTunerPosition(channel.getTunerPosition());
        setEpgBroadcastForLinearChannel(channel, presentationModel);
    }

    /**
     * Has two outcomes. With a current broadcast, the title, subtitle, next show, lock icon,
     * streamability and enhanced-show args all come from that broadcast and its lock state.
     * Without one, every text field is empty and the row is not streamable. The show-params args
     * are still created in that case, with a null broadcast.
     */
    private void setEpgBroadcastForLinearChannel(
        BaseChannel baseChannel,
        LiveChannelPresentationModel.LiveChannelPresentationModelBuilder presentationModelBuilder
    ) {
        EPGShowBroadcast currentShowBroadcast = getEpgCurrentShowBroadcast(baseChannel);
        if (currentShowBroadcast != null) {
            // Lock state comes from the broadcast, not the channel, so it can differ from show to
            // show on the same channel.
            TabletStreamingLockState lockState = resolveLockState(currentShowBroadcast);
            LinearChannel linearChannel = (LinearChannel) baseChannel;
            // Computed once because it feeds both the description flag and the enhanced-show args;
            // the args are EMPTY whenever the description is hidden.
            boolean shouldDisplayDescriptionForLinearChannel = resolveShouldDisplayDescriptionForLinearChannel(
                linearChannel,
                currentShowBroadcast,
                lockState
            );
            presentationModelBuilder
                .setLockImageType(resolveLockImageType(lockState))
                .setShouldDisplayDescription(shouldDisplayDescriptionForLinearChannel)
                .setCurrentShowTitle(
                    resolveCurrentShowTitle(
                        linearChannel,
                        currentShowBroadcast,
                        lockState
                    )
                )
                .setCurrentShowSubTitle(
                    resolveCurrentShowSubTitle(
                            lockState,
                        currentShowBroadcast.getSubTitle()
                    )
                )
                .setNextShow(
                    resolveNextShowString(
                            lockState,
                            getEpgNextShowBroadcast(baseChannel)
                    )
                )
                .setIsStreamable(
                    resolveIsStreamableForLinearChannel(
                            linearChannel,
                        currentShowBroadcast
                    )
                )
                .setGetEnhancedCurrentShowUseCaseArgs(
                    resolveGetEnhancedShowUseCaseArgs(
                        currentShowBroadcast,
                        shouldDisplayDescriptionForLinearChannel
                    )
                )
                .setCreateLiveTvShowParamsUseCaseArgs(
                    resolveLiveLinearTvShowParamsCreateUseCaseArgs(
                        linearChannel,
                        currentShowBroadcast
                    )
                );
        } else {
            presentationModelBuilder
                .setCurrentShowTitle("")
                .setCurrentShowSubTitle("")
                .setLockImageType(LockImageType.None)
                .setShouldDisplayDescription(false)
                .setNextShow("")
                .setIsStreamable(false)
                .setGetEnhancedCurrentShowUseCaseArgs(GetEnhancedShowUseCaseArgs.EMPTY)
                .setCreateLiveTvShowParamsUseCaseArgs(
                    resolveLiveLinearTvShowParamsCreateUseCaseArgs(
                        (LinearChannel) baseChannel,
                        null
                    )
                );
        }
    }

    /**
     * Mature and Locked share the lock icon, and any state not listed maps to None. A null
     * lockState would make the switch throw NullPointerException.
     */
    private LockImageType resolveLockImageType(TabletStreamingLockState lockState) {
        switch (lockState) {
            case Mature:
            case Locked:
                return LockImageType.Lock;
            case Unlocked:
                return LockImageType.Unlock;
            case Unavailable:
                return LockImageType.Unavailable;
            default:
                return LockImageType.None;
        }
    }

    /**
     * Uses the same SDK check as the description flag but has no Mature exception, so a Mature
     * show can be streamable while its description is hidden.
     */
    private boolean resolveIsStreamableForLinearChannel(LinearChannel baseChannel, EPGShowBroadcast currentShowBroadcast) {
        return dependencies.dynamicChannelHelper.isShowStreamableViaSdk(baseChannel, currentShowBroadcast);
    }

    /**
     * Returns false for Mature; otherwise returns true only when the current broadcast is
     * streamable via the SDK. For example, an Unlocked streamable show gives true, and a Locked
     * non-streamable show gives false.
     */
    private boolean resolveShouldDisplayDescriptionForLinearChannel(
        LinearChannel baseChannel,
        EPGShowBroadcast currentShowBroadcast,
        TabletStreamingLockState lockState
    ) {
        if (isShowLockedStateMature(lockState)) {
            return false;
        }
        return dependencies.dynamicChannelHelper.isShowStreamableViaSdk(baseChannel, currentShowBroadcast);
    }

    /**
     * The checks run in order, and Mature wins over streamability: a Mature show gets the
     * locked-content title even if it is streamable. A non-streamable show gets the
     * no-current-show title. Otherwise the EPG title is used, with null turned into an empty
     * string.
     */
    private String resolveCurrentShowTitle(
        LinearChannel linearChannel,
        EPGShowBroadcast epgShowBroadcast,
        TabletStreamingLockState lockState
    ) {
        if (isShowLockedStateMature(lockState)) {
            return dependencies.liveChannelStringResources.getLiveTvLockedContentTitle();
        }

        if (!dependencies.dynamicChannelHelper.isShowStreamableViaSdk(linearChannel, epgShowBroadcast)) {
            return dependencies.liveChannelStringResources.getNoCurrentShowTitle();
        }

        return epgShowBroadcast.getTitle() == null ?
                "" :
                epgShowBroadcast.getTitle();
    }

    /**
     * Null is checked first so a null subtitle never reaches the builder; Mature blanks an
     * existing subtitle.
     */
    private String resolveCurrentShowSubTitle(TabletStreamingLockState lockState, String subTitle) {
        if (subTitle == null) return "";
        if (isShowLockedStateMature(lockState)) {
            return "";
        }
        return subTitle;
    }

    /**
     * Returns empty when the current show is Mature or when there is no usable next show;
     * getEpgNextShowBroadcast returns null both when none exists and when it is not streamable.
     * The lock state checked is the current show's, not the next show's. Otherwise the next show's
     * formatted start time and its title go to the string-resource formatter.
     */
    private String resolveNextShowString(
            TabletStreamingLockState lockState,
            EPGShowBroadcast nextShowBroadcast
    ) {
        if (isShowLockedStateMature(lockState) || nextShowBroadcast == null) {
            return "";
        }

        return dependencies.liveChannelStringResources.formatLiveTvNextShowString(
                dependencies.dateFormatter.getFormattedTime(nextShowBroadcast.getStartTime()),
                nextShowBroadcast.getTitle()
        );
    }

    /**
     * The broadcast may be null here when it comes from the no-current-broadcast branch.
     */
    private CreateLiveTvShowParamsUseCase.CreateLiveTvShowParamsUseCaseArgs resolveLiveLinearTvShowParamsCreateUseCaseArgs(
        LinearChannel linearChannel,
        EPGShowBroadcast epgShowBroadcast
    ) {
        return new CreateLiveLinearTvShowParamsUseCaseArgs(epgShowBroadcast, linearChannel);
    }

    private CreateLiveTvShowParamsUseCase.CreateLiveTvShowParamsUseCaseArgs resolveLiveNonLinearTvShowParamsCreateUseCaseArgs(
        NonLinearChannel nonLinearChannel,
        NonLinearEvent nonLinearEvent
    ) {
        return new CreateLiveNonLinearTvShowParamsUseCaseArgs(nonLinearChannel, nonLinearEvent);
    }

    /**
     * The args are keyed by the broadcast's own tuner position and start time.
     */
    private GetEnhancedShowUseCaseArgs resolveGetEnhancedShowUseCaseArgs(
        EPGShowBroadcast currentShowBroadcast,
        boolean shouldDisplayDescriptionForLinearChannel
    ) {
        if (!shouldDisplayDescriptionForLinearChannel) {
            return GetEnhancedShowUseCaseArgs.EMPTY;
        }

        return dependencies.getEnhancedShowUseCaseArgsFactory.newLiveTv(
            currentShowBroadcast.getTunerPosition(),
            currentShowBroadcast.getStartTime()
        );
    }

    /**
     * Availability comes from the streaming permission manager, separately from the lock state.
     */
    private boolean resolveChannelAvailable(BaseChannel baseChannel) {
        return dependencies.streamingPermissionManager.isChannelAvailable(baseChannel);
    }

    /**
     * Returns null for non-linear channels and for next broadcasts that are not SDK-streamable, so
     * callers treat a non-streamable next show the same as no next show. The broadcast listing is
     * indexed by the channel's position from the channels manager.
     */
    private EPGShowBroadcast getEpgNextShowBroadcast(BaseChannel baseChannel) {
        if (baseChannel.isNonLinear()) {
            return null;
        }

        int channelPosition = dependencies.channelsManager.getChannelPosition(baseChannel);
        EPGShowBroadcast nextShowBroadcast = dependencies.broadcastListing.getNextShowBroadcast(channelPosition);
        if (!dependencies.dynamicChannelHelper.isShowStreamableViaSdk((LinearChannel) baseChannel, nextShowBroadcast)) {
            return null;
        }
        return nextShowBroadcast;
    }

    /**
     * Returns null for non-linear channels; otherwise returns whatever the broadcast listing holds
     * at the channel's position, which may also be null.
     */
    private EPGShowBroadcast getEpgCurrentShowBroadcast(BaseChannel channel) {
        if (channel.isNonLinear()) {
            return null;
        }

        int channelPosition = dependencies.channelsManager.getChannelPosition(channel);
        return dependencies.broadcastListing.getCurrentShowBroadcast(channelPosition);
    }

    private boolean isFavoriteChannel(BaseChannel baseChannel) {
        return dependencies.favoritesCacheProvider.isFavoriteChannel(
            resolveFavoriteableChannel(baseChannel)
        );
    }

    private FavoriteableChannel resolveFavoriteableChannel(BaseChannel baseChannel) {
        return dependencies.flatModelFavoriteableChannelConverter.convertChannel(baseChannel);
    }

    /**
     * Per-broadcast lock lookup, used for linear channels.
     */
    private TabletStreamingLockState resolveLockState(EPGShowBroadcast epgShowBroadcast) {
        return dependencies.showStreamingPermission.getLockState(epgShowBroadcast);
    }

    /**
     * Only Mature blanks content; Locked shows still display their title and description.
     */
    private boolean isShowLockedStateMature(TabletStreamingLockState lockState) {
        return lockState == TabletStreamingLockState.Mature;
    }

    /**
     * Holds every collaborator the use case reads. The enclosing class reads the private fields
     * directly, which Java allows between nested and enclosing classes. All fields are final, so
     * the set is fixed for each instance.
     */
    public static class GetLiveChannelListUseCaseDependencies {

        private final ChannelsManager channelsManager;
        private final BroadcastListing broadcastListing;
        private final FavoritesCacheProvider favoritesCacheProvider;
        private final FlatModelFavoriteableChannelConverter flatModelFavoriteableChannelConverter;
        private final ShowStreamingPermission showStreamingPermission;
        private final StreamingPermissionManager streamingPermissionManager;
        private final GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory;
        private final DateFormatter dateFormatter;
        private final NonLinearEventsProvider nonLinearEventsProvider;
        private final NonLinearEventsProviderArgsFactory nonLinearEventsProviderArgsFactory;
        private final DynamicChannelHelper dynamicChannelHelper;
        private final LiveChannelStringResources liveChannelStringResources;
        private final AppSettingsManager appSettingsManager;

        public GetLiveChannelListUseCaseDependencies(
                ChannelsManager channelsManager,
                BroadcastListing broadcastListing,
                FavoritesCacheProvider favoritesCacheProvider,
                FlatModelFavoriteableChannelConverter flatModelFavoriteableChannelConverter,
                ShowStreamingPermission showStreamingPermission,
                StreamingPermissionManager streamingPermissionManager,
                GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory,
                DateFormatter dateFormatter,
                NonLinearEventsProvider nonLinearEventsProvider,
                NonLinearEventsProviderArgsFactory nonLinearEventsProviderArgsFactory,
                DynamicChannelHelper dynamicChannelHelper,
                LiveChannelStringResources liveChannelStringResources,
                AppSettingsManager appSettingsManager
        ) {
            this.channelsManager = channelsManager;
            this.broadcastListing = broadcastListing;
            this.favoritesCacheProvider = favoritesCacheProvider;
            this.flatModelFavoriteableChannelConverter = flatModelFavoriteableChannelConverter;
            this.showStreamingPermission = showStreamingPermission;
            this.streamingPermissionManager = streamingPermissionManager;
            this.getEnhancedShowUseCaseArgsFactory = getEnhancedShowUseCaseArgsFactory;
            this.dateFormatter = dateFormatter;
            this.nonLinearEventsProvider = nonLinearEventsProvider;
            this.nonLinearEventsProviderArgsFactory = nonLinearEventsProviderArgsFactory;
            this.dynamicChannelHelper = dynamicChannelHelper;
            this.liveChannelStringResources = liveChannelStringResources;
            this.appSettingsManager = appSettingsManager;
        }
    }
}
