/*
 * Turns a watch-now request into one presenter call or one set-top box or TV action. watchNow
 * first runs three cellular checks in a fixed order and, if none of them warns, passes itself to
 * args.accept so the matching visit overload handles the request. Set-top box and TV app requests
 * go to the remote connector, and any exception is logged and dropped. VOD requests pass a
 * per-account parental gate and then an unlock-or-restriction check, and are then turned into
 * player arguments chosen by provider type before presentVOD. The presenter passed to watchNow is
 * kept in a field for the later visit calls, and every collaborator comes from the
 * WatchNowUseCaseDependencies holder given at construction.
 */
package com.att.android.uverse.tablet.usecase.watch;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.mra.AuthenticationMemberIdProvider;
import com.att.android.uverse.provider.NetworkProviderType;
import com.att.android.uverse.tablet.CellularStreamingPolicy;
import com.att.android.uverse.tablet.ParentalControlsProvider;
import com.att.android.uverse.tablet.VODUnlockedVerifier;
import com.att.android.uverse.tablet.remote.RemoteConnector;
import com.att.android.uverse.tablet.remote.RemoteConnectorDescriptor;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedVODShowFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODNetworkEntity;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworksDataSourceFetcher;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchNowPresenter;
import com.att.android.uverse.tablet.vod.WatchNowPinDeposit;
import com.att.android.uverse.tablet.vod.identifier.VODEpisodeIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;
import com.att.android.uverse.tablet.vod.players.args.GetVODNextEpisodeUseCaseArgs;
import com.att.android.uverse.tablet.vod.players.args.GetVODNextItemUseCaseArgs;
import com.att.android.uverse.tablet.vod.players.args.VODPlayerArgsBundle;
import com.att.android.uverse.tablet.vod.players.args.VODPlayerArgsHolder;
import com.att.android.uverse.tablet.vod.players.args.disney.ABCDisneyPlayerArgsHolder;
import com.att.android.uverse.tablet.vod.players.args.disney.ABCDisneyPlayerEpisodeArgs;
import com.att.android.uverse.tablet.vod.players.args.disney.ABCDisneyPlayerShowArgs;
import com.att.android.uverse.tablet.vod.players.args.fox.FoxPlayerArgsHolder;
import com.att.android.uverse.tablet.vod.players.args.fox.FoxPlayerEpisodeArgs;
import com.att.android.uverse.tablet.vod.players.args.fox.FoxPlayerShowArgs;
import com.att.android.uverse.tablet.vod.players.args.quickplay.QPPlayerArgsHolder;
import com.att.android.uverse.tablet.vod.players.args.quickplay.QPPlayerEpisodeArgs;
import com.att.android.uverse.tablet.vod.players.args.quickplay.QPPlayerShowArgs;
import com.att.android.uverse.tablet.vod.watched.VODWatchedRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as both the use case and its own visitor. The visit overloads narrow the return type to
 * Void and always return null, so all their work is done through side effects.
 */
class WatchNowUseCaseImpl implements WatchNowUseCase, WatchNowUseCaseArgsVisitor<Object> {

    /**
     * Set once in the constructor, and every collaborator used below is read from it.
     */
    private WatchNowUseCaseDependencies dependencies;
    /**
     * Replaced on each watchNow call and read by the visit methods, so watchNow must run before
     * any visit overload that presents something.
     */
    private WatchNowPresenter watchNowPresenter;

    public WatchNowUseCaseImpl(WatchNowUseCaseDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public void resetCellularWarning() {
        // Delegates straight to the policy; this class keeps no warning state of its own.
        dependencies.cellularStreamingPolicy.resetWarnedFlag();
    }

    @Override
    public void watchNow(WatchNowUseCaseArgs args, WatchNowPresenter watchNowPresenter) {

        // Stored before the checks because both the warning branches and the visit methods present
        // through it.
        this.watchNowPresenter = watchNowPresenter;

        // The checks short-circuit in this order, and at most one warning is shown. For example,
        // with no network the permission and cellular warning checks are never called, and no
        // request is dispatched.
        if(dependencies.cellularStreamingPolicy.shouldWarnAboutNoNetworkConnection()){
            watchNowPresenter.presentNoNetworkWarning();
        } else if(dependencies.cellularStreamingPolicy.shouldWarnAboutCellStreamingAllowedPermission()) {
            watchNowPresenter.presentCellularStreamingDisabled();
        } else if(dependencies.cellularStreamingPolicy.shouldWarnAboutCellularStreaming()) {
            watchNowPresenter.presentCellularStreamingWarning();
        } else {
            // Only reached when no warning applies; args.accept selects the visit overload for the
            // concrete request type.
            args.accept(this);
        }

    }

    @Override
    public Void visit(RecordedShowOnSTBWatchUseCaseArgs args) {
        // Both set-top box overloads share connectSetTopBox. This one passes the recorded show,
        // and the live overload passes its enhanced show details.
        connectSetTopBox(args.remoteConnectorDescriptor, args.dvrShow);
        return null;
    }

    @Override
    public Void visit(LiveOnSTBWatchUseCaseArgs args) {
        connectSetTopBox(args.remoteConnectorDescriptor, args.enhancedShowDetails);
        return null;
    }

    /**
     * Any exception from tuneToShow is logged and swallowed, so the presenter gets no error call
     * and watchNow returns normally.
     */
    private void connectSetTopBox(RemoteConnectorDescriptor remoteConnectorDescriptor, MRAShow enhancedShowDetails) {
        try {
            dependencies.remoteConnector.tuneToShow(remoteConnectorDescriptor, enhancedShowDetails);
        } catch (Exception ex) {
            ExceptionLogger.logException(ex);
        }
    }

    @Override
    public Void visit(VODShowWatchUseCaseArgs args) {

        // The parental gate is per account and the member ID is looked up on every request. A
        // disabled account gets presentVODIsDisabled, and neither the unlock check nor the
        // restriction check runs.
        String accountId = dependencies.authenticationMemberIdProvider.getMemberID();
        if (dependencies.parentalControlsProvider.subVODEnabledForAccount(accountId)) {
            handleWatchEnabledVODShow(args);
        } else {
            watchNowPresenter.presentVODIsDisabled();
        }

        return null;
    }

    @Override
    public Void visit(VODEpisodeWatchUseCaseArgs args) {

        // Same gate as the show overload; only the handler it leads to differs.
        String accountId = dependencies.authenticationMemberIdProvider.getMemberID();
        if (dependencies.parentalControlsProvider.subVODEnabledForAccount(accountId)) {
            handleWatchEnabledVODEpisode(args);
        } else {
            watchNowPresenter.presentVODIsDisabled();
        }

        return null;
    }

    @Override
    public Void visit(LiveOnDeviceWatchUseCaseArgs args) {
        // Unlike the VOD overloads, no parental check runs here, and the tuner position goes to
        // the presenter unchanged.
        watchNowPresenter.presentLiveChannelOnDevice(args.tunerPosition);

        return null;
    }

    @Override
    public Void visit(LiveEventOnDeviceWatchUseCaseArgs args) {

        watchNowPresenter.presentLiveEventOnDevice(args.getPlacement(),
                                                               args.getExtLiveChannelId(),
                                                               args.getEventId());

        return null;
    }

    @Override
    public Void visit(HowToWatchUseCaseArgs args) {

        watchNowPresenter.presentHowToWatchDialog();

        return null;
    }

    @Override
    public Void visit(WatchNowUseCaseArgs.NullWatchNowUseCaseArgs args) {
        // The null variant does nothing, so a request carrying it has an effect only through the
        // cellular warnings in watchNow.
        return null;
    }

    @Override
    public Void visit(WatchSponsoredAppOnTabletUseCaseArgs args) {
        // Shows the sponsored app's web URL with its title on the presenter, without using the
        // remote connector.
        watchNowPresenter.presentOnWeb(args.getTitle(), args.getWebUrl());

        return null;
    }

    @Override
    public Void visit(WatchSponsoredAppOnTvUrlUseCaseArgs args) {
        // As in connectSetTopBox, a failure to open the app URL on the TV is logged and is not
        // reported to the presenter.
        try {
            dependencies.remoteConnector.requestOpenAppURL(args.getTvUrl());
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
        return null;
    }

    /**
     * The unlock check comes before the restriction check. An item that is already unlocked
     * therefore plays even when its show flags mark it restricted, and the parental PIN is
     * deposited first. Only an item that is not unlocked and is restricted gets
     * presentVODIsLocked.
     */
    private void handleWatchEnabledVODShow(VODShowWatchUseCaseArgs args) {

        // The show identifier combines network ID, VOD show ID and show title; the episode handler
        // builds a richer one.
        VODShowIdentifier vodIdentifier = VODShowIdentifier.buildIdentifier(args.getNetworkId(),
                                                                            args.getVodShowId(),
                                                                            args.getShowTitle());

        if (alreadyUnlocked(vodIdentifier)) {
            // setPin runs before presentVODShow, so the deposit already holds the PIN when the
            // presenter is called.
            setPin();
            presentVODShow(args);
        } else if (isLocked(args.getShowFlags())) {
            watchNowPresenter.presentVODIsLocked();
        } else {
            presentVODShow(args);
        }
    }

    private void presentVODShow(VODShowWatchUseCaseArgs args) {

        // A failed or empty network lookup yields null. Network name and external network ID are
        // then passed as null rather than playback being stopped.
        VODNetworkEntity vodNetworkEntity = getNetworkEntity(args.getNetworkId());

        VODPlayerArgsHolder vodPlayerArgs = buildVODShowPlayerArgs(args,
                                                                   vodNetworkEntity != null ? vodNetworkEntity.getNetworkName() : null,
                                                                   vodNetworkEntity != null ? vodNetworkEntity.getExtNetworkId() : null);
        // A single show gets the NULL next-item args, while the episode path builds real
        // next-episode args.
        GetVODNextItemUseCaseArgs nextVODItemUseCaseArgs = GetVODNextItemUseCaseArgs.NULL;

        VODPlayerArgsBundle vodPlayerArgsBundle = new VODPlayerArgsBundle(vodPlayerArgs,
                                                                          nextVODItemUseCaseArgs);

        watchNowPresenter.presentVOD(vodPlayerArgsBundle);
    }

    /**
     * Mirrors the show handler, with an episode identifier that adds series ID, series title,
     * season number and episode number.
     */
    private void handleWatchEnabledVODEpisode(VODEpisodeWatchUseCaseArgs args) {

        VODEpisodeIdentifier vodIdentifier = VODEpisodeIdentifier.buildIdentifier(args.getNetworkId(),
                                                             args.getVodShowId(),
                                                             args.getVodSeriesId(),
                                                             args.getShowTitle(),
                                                             args.getSeriesTitle(),
                                                             args.getSeasonNumber(),
                                                             args.getEpisodeNumber()
        );

        if (alreadyUnlocked(vodIdentifier)) {
            setPin();
            presentVODEpisode(args);
        } else if (isLocked(args.getShowFlags())) {
            watchNowPresenter.presentVODIsLocked();
        } else {
            presentVODEpisode(args);
        }
    }

    private void presentVODEpisode(VODEpisodeWatchUseCaseArgs args) {

        VODNetworkEntity vodNetworkEntity = getNetworkEntity(args.getNetworkId());

        VODPlayerArgsHolder vodPlayerArgs = buildVODEpisodePlayerArgs(args,
                                                                      vodNetworkEntity != null ? vodNetworkEntity.getNetworkName() : null,
                                                                      vodNetworkEntity != null ? vodNetworkEntity.getExtNetworkId() : null);

        // Unlike the show path, the bundle carries next-episode args built from the request
        // itself.
        GetVODNextItemUseCaseArgs nextVODItemUseCaseArgs = buildGetVODNextEpisodesUseCaseArgs(args);

        VODPlayerArgsBundle vodPlayerArgsBundle = new VODPlayerArgsBundle(vodPlayerArgs,
                                                                          nextVODItemUseCaseArgs);

        watchNowPresenter.presentVOD(vodPlayerArgsBundle);
    }

    private GetVODNextItemUseCaseArgs buildGetVODNextEpisodesUseCaseArgs(VODEpisodeWatchUseCaseArgs args) {
        // Copies network ID, series ID, season and episode straight from the request; for example,
        // season 2 episode 5 is passed on as 2 and 5.
        return new GetVODNextEpisodeUseCaseArgs.GetVODNextEpisodeUseCaseArgsBuilder()
                .setVodNetworkId(args.getNetworkId())
                .setVodSeriesId(args.getVodSeriesId())
                .setSeasonNumber(args.getSeasonNumber())
                .setEpisodeNumber(args.getEpisodeNumber())
                .build();
    }

    /**
     * The provider type is derived from the request's provider flags and selects one of three
     * builders, which take different fields. The QP branch sets no show locator or freeWheelId,
     * and only the branch shared by two constants receives extNetworkId.
     */
    private VODPlayerArgsHolder buildVODShowPlayerArgs(VODShowWatchUseCaseArgs args, String networkName, String extNetworkId) {

        NetworkProviderType providerType = NetworkProviderType.getProviderTypeByFlags(args.getProviderFlags());

        VODPlayerArgsHolder vodPlayerArgsHolder = null;

        switch (providerType) {

            case QP:
                vodPlayerArgsHolder = new QPPlayerArgsHolder(new QPPlayerShowArgs.QPPlayerShowArgsBuilder()
                        .setNetworkId(args.getNetworkId())
                        .setVodShowId(args.getVodShowId())
                        .setNetworkName(networkName)
                        .setShowTitle(args.getShowTitle())
                        .setPlayFromBeginning(args.isPlayFromBeginning())
                        .setStartedByBingeMode(args.isStartedByBingeMode())
                        .build());
                break;

            case FOXENT:
                vodPlayerArgsHolder = new FoxPlayerArgsHolder(new FoxPlayerShowArgs.FoxPlayerShowArgsBuilder()
                        .setNetworkId(args.getNetworkId())
                        .setVodShowId(args.getVodShowId())
                        .setShowLocator(args.getShowLocator())
                        .setFreeWheelId(args.getFreeWheelId())
                        .setNetworkName(networkName)
                        .setShowTitle(args.getShowTitle())
                         .setPlayFromBeginning(args.isPlayFromBeginning())
                        .setStartedByBingeMode(args.isStartedByBingeMode())
                        .build());
                break;

            case DISNEY:
            case ABCDISNEY:
                vodPlayerArgsHolder = new ABCDisneyPlayerArgsHolder(new ABCDisneyPlayerShowArgs.ABCDisneyPlayerShowArgsBuilder()
                        .setNetworkId(args.getNetworkId())
                        .setVodShowId(args.getVodShowId())
                        .setShowLocator(args.getShowLocator())
                        .setExtNetworkId(extNetworkId)
                        .setNetworkName(networkName)
                        .setShowTitle(args.getShowTitle())
                        .setPlayFromBeginning(args.isPlayFromBeginning())
                        .setStartedByBingeMode(args.isStartedByBingeMode())
                        .build());
                break;

            // Any other provider type leaves the holder null, and that value is returned as it is.
            default:
                break;

        }

        return vodPlayerArgsHolder;
    }

    /**
     * Uses the same provider selection as the show builder. All three episode branches add series
     * ID, series title, season number and episode number, and the locator and extNetworkId
     * differences match the show builder.
     */
    private VODPlayerArgsHolder buildVODEpisodePlayerArgs(VODEpisodeWatchUseCaseArgs args, String networkName, String extNetworkId) {

        NetworkProviderType providerType = NetworkProviderType.getProviderTypeByFlags(args.getProviderFlags());

        VODPlayerArgsHolder vodPlayerArgsHolder = null;

        switch (providerType) {

            case QP:
                vodPlayerArgsHolder = new QPPlayerArgsHolder(new QPPlayerEpisodeArgs.QPPlayerEpisodeArgsBuilder()
                                           .setNetworkId(args.getNetworkId())
                                           .setVodShowId(args.getVodShowId())
                                           .setVodSeriesId(args.getVodSeriesId())
                                           .setNetworkName(networkName)
                                           .setShowTitle(args.getShowTitle())
                                           .setSeriesTitle(args.getSeriesTitle())
                                           .setSeasonNumber(args.getSeasonNumber())
                                           .setEpisodeNumber(args.getEpisodeNumber())
                                           .setPlayFromBeginning(args.isPlayFromBeginning())
                                           .setStartedByBingeMode(args.isStartedByBingeMode())
                                           .build());
                break;

            case FOXENT:
                vodPlayerArgsHolder = new FoxPlayerArgsHolder(new FoxPlayerEpisodeArgs.FoxPlayerEpisodeArgsBuilder()
                                          .setNetworkId(args.getNetworkId())
                                          .setVodShowId(args.getVodShowId())
                                          .setVodSeriesId(args.getVodSeriesId())
                                          .setSeasonNumber(args.getSeasonNumber())
                                          .setEpisodeNumber(args.getEpisodeNumber())
                                          .setShowLocator(args.getShowLocator())
                                          .setFreeWheelId(args.getFreeWheelId())
                                          .setNetworkName(networkName)
                                          .setShowTitle(args.getShowTitle())
                                          .setSeriesTitle(args.getSeriesTitle())
                                          .setPlayFromBeginning(args.isPlayFromBeginning())
                                          .setStartedByBingeMode(args.isStartedByBingeMode())
                                          .build());
                break;

            case DISNEY:
            case ABCDISNEY:
                vodPlayerArgsHolder = new ABCDisneyPlayerArgsHolder(new ABCDisneyPlayerEpisodeArgs.ABCDisneyPlayerEpisodeArgsBuilder()
                                          .setNetworkId(args.getNetworkId())
                                          .setVodShowId(args.getVodShowId())
                                          .setVodSeriesId(args.getVodSeriesId())
                                          .setSeasonNumber(args.getSeasonNumber())
                                          .setEpisodeNumber(args.getEpisodeNumber())
                                          .setShowLocator(args.getShowLocator())
                                          .setExtNetworkId(extNetworkId)
                                          .setNetworkName(networkName)
                                          .setShowTitle(args.getShowTitle())
                                          .setSeriesTitle(args.getSeriesTitle())
                                          .setPlayFromBeginning(args.isPlayFromBeginning())
                                          .setStartedByBingeMode(args.isStartedByBingeMode())
                                          .build());
                break;

            default:
                break;

        }

        return vodPlayerArgsHolder;
    }

    private VODNetworkEntity getNetworkEntity(int networkId) {

        // The fetcher takes a list of IDs, so the single network ID is wrapped in a one-element
        // list.
        List<Integer> idList = new ArrayList<>();
        idList.add(networkId);

        Map<Integer, VODNetworkEntity> networks = null;

        // Fetch failures are logged and turned into a null result, which both present methods
        // treat as an unknown network.
        try {
            networks = dependencies.vodNetworksDataSourceFetcher.getVODNetworks(idList);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            return null;
        }

        // The int is boxed to Integer for the lookup to match the map's key type, and an ID that
        // is absent from the map also gives null.
        return networks.get(networkId);
    }

    /**
     * Takes only the item's flags; the parental controls provider decides against the current
     * account.
     */
    private boolean isLocked(int flags) {
        return dependencies.parentalControlsProvider.vodItemRestrictedForCurrentAccount(flags);
    }

    /**
     * Asked before isLocked in both VOD handlers, so a true answer skips the restriction check
     * entirely.
     */
    private boolean alreadyUnlocked(VODIdentifier vodIdentifier) {
        return dependencies.vodUnlockedVerifier.isVodUnlocked(vodIdentifier);
    }

    private void setPin() {
        // Copies the PIN held by the parental controls provider into the watch-now PIN deposit.
        dependencies.watchNowPinDeposit.setPin(dependencies.parentalControlsProvider.getPin());
    }

    /**
     * Holds the nine collaborators. The enclosing class reads the fields directly, which Java
     * allows for a nested class even for the private fetcher field.
     */
    public static class WatchNowUseCaseDependencies {

        protected CellularStreamingPolicy cellularStreamingPolicy;
        protected AuthenticationMemberIdProvider authenticationMemberIdProvider;
        protected ParentalControlsProvider parentalControlsProvider;
        protected VODUnlockedVerifier vodUnlockedVerifier;
        protected WatchNowPinDeposit watchNowPinDeposit;
        protected RemoteConnector remoteConnector;
        protected VODWatchedRepository vodWatchedRepository;
        protected EnhancedVODShowFetcher enhancedVODShowFetcher;
        private VODNetworksDataSourceFetcher vodNetworksDataSourceFetcher;

        /**
         * Does no null checks itself; WatchNowUseCaseProvider verifies each value before calling
         * this constructor.
         */
        public WatchNowUseCaseDependencies(
                CellularStreamingPolicy cellularStreamingPolicy,
                AuthenticationMemberIdProvider authenticationMemberIdProvider,
                ParentalControlsProvider parentalControlsProvider,
                VODUnlockedVerifier vodUnlockedVerifier,
                WatchNowPinDeposit watchNowPinDeposit,
                RemoteConnector remoteConnector,
                VODWatchedRepository vodWatchedRepository,
                EnhancedVODShowFetcher enhancedVODShowFetcher,
                VODNetworksDataSourceFetcher vodNetworksDataSourceFetcher
        ) {
            this.cellularStreamingPolicy = cellularStreamingPolicy;
            this.authenticationMemberIdProvider = authenticationMemberIdProvider;
            this.parentalControlsProvider = parentalControlsProvider;
            this.vodUnlockedVerifier = vodUnlockedVerifier;
            this.watchNowPinDeposit = watchNowPinDeposit;
            this.remoteConnector = remoteConnector;
            this.vodWatchedRepository = vodWatchedRepository;
            this.enhancedVODShowFetcher = enhancedVODShowFetcher;
            this.vodNetworksDataSourceFetcher = vodNetworksDataSourceFetcher;
        }
    }
}
