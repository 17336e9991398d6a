/*
 * Declares the single source from which use-case providers obtain their collaborators: settings,
 * fetchers, caches, policies, formatters and gateways. A SpecificUseCaseProvider receives an
 * implementation of this interface in getUseCase, calls the getters it needs, and then constructs
 * its use case from the results. Each getter except getLanguageSettingsProvider takes the Class of
 * the program asking, so an implementation can tell requesters apart. The interface declares
 * nothing about null results; SpecificUseCaseProvider.verifyDependencyNotNull is the shown way to
 * turn a null into DependencyImplementationNotFoundException.
 */
package com.att.android.uverse.tablet.usecase.provider;

import com.att.android.uverse.database.DVRShowFetcher;
import com.att.android.uverse.database.HDFilteringSettingsProvider;
import com.att.android.uverse.database.LanguageSettingsProvider;
import com.att.android.uverse.database.LogProvider;
import com.att.android.uverse.database.SponsoredDataUserNotificationSettingsProvider;
import com.att.android.uverse.database.SponsorshipSettingsProvider;
import com.att.android.uverse.database.SupportedNetworkProviderFlags;
import com.att.android.uverse.database.VODSettingsProvider;
import com.att.android.uverse.model.ShowStore;
import com.att.android.uverse.mra.AuthenticationMemberIdProvider;
import com.att.android.uverse.mra.DeviceControlProvider;
import com.att.android.uverse.mra.MyUVerseHomePageContentFetcher;
import com.att.android.uverse.mra.SponsorshipDataAndReportProvider;
import com.att.android.uverse.nonlinear.NonLinearEventsProvider;
import com.att.android.uverse.nonlinear.NonLinearEventsProviderArgsFactory;
import com.att.android.uverse.repository.channels.DuplicatedChannelsProvider;
import com.att.android.uverse.repository.favorites.FavoriteStateModifier;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.repository.settings.HDSettings;
import com.att.android.uverse.tablet.CellularStreamingPolicy;
import com.att.android.uverse.tablet.ChannelsProvider;
import com.att.android.uverse.tablet.DynamicChannelHelper;
import com.att.android.uverse.tablet.FavoritesCacheProvider;
import com.att.android.uverse.tablet.ParentalControlsProvider;
import com.att.android.uverse.tablet.VODUnlockedVerifier;
import com.att.android.uverse.tablet.activities.onnow.OutOfHomeProvider;
import com.att.android.uverse.tablet.activities.onnow.ShowStreamingPolicy;
import com.att.android.uverse.tablet.mra.SponsoredAppProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.remote.RemoteConnector;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelCurrentShowProvider;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelLogoProvider;
import com.att.android.uverse.tablet.usecase.channels.explore.services.server.ChannelScheduledShowsFetcher;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedVODShowFetcher;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteChannelsProvider;
import com.att.android.uverse.tablet.usecase.ondemand.cache.SubscribedVODNetworksCache;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODMoviesFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworkShowsFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworkShowsGroupedFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworksDataSourceFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODSubscribedNetworksFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODTVShowsFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.utils.VODNetworksSubscriptionResolver;
import com.att.android.uverse.tablet.usecase.recording.recordings.data.RecordingDataFetcher;
import com.att.android.uverse.tablet.usecase.sponsorship.CheckSponsorshipGateway;
import com.att.android.uverse.tablet.usecase.sponsorship.MetaDataAppProvider;
import com.att.android.uverse.tablet.usecase.sponsorship.SetSponsorshipGateway;
import com.att.android.uverse.tablet.usecase.watch.resources_provider.EnhancedShowConfigurableStringResources;
import com.att.android.uverse.tablet.util.DateFormatter;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.tablet.vod.VODDatabaseDownloader;
import com.att.android.uverse.tablet.vod.WatchNowPinDeposit;
import com.att.android.uverse.tablet.vod.watched.VODWatchedRepository;

/**
 * An abstraction that is able to provide dependencies specified by use cases.
 * <p>
 * Each getter receives the type of the program asking for the dependency.
 */
public interface UseCaseDependenciesProvider {

    /**
     * The askingProgramType argument identifies the requester rather than the wanted dependency,
     * which is fixed by the method itself; for example, a provider of some use case passes that
     * use case's class here.
     */
    public AuthenticationMemberIdProvider getAuthenticationMemberIdProvider(
            final Class<?> askingProgramType);

    /**
     * If this returns null, a provider can call
     * verifyDependencyNotNull(CellularStreamingPolicy.class, policy), which throws
     * DependencyImplementationNotFoundException whose message is the getName() value
     * "com.att.android.uverse.tablet.CellularStreamingPolicy".
     */
    public CellularStreamingPolicy getCellularStreamingPolicy(final Class<?> askingProgramType);

    public ChannelCurrentShowProvider getChannelCurrentShowProvider(final Class<?> askingProgramType);

    /**
     * Pass the Class of the returned type, not the asking class, as dependencyType to
     * verifyDependencyNotNull, or the exception message will name the requester instead of the
     * missing dependency.
     */
    public ChannelsProvider getChannelsProvider(final Class<?> askingProgramType);

    /**
     * The method name differs from its return type, DVRShowFetcher, so searches by type name will
     * not find it under this name.
     */
    public DVRShowFetcher getDVRShowByShowIdProvider(final Class<?> askingProgramType);

    public DateFormatter getDateFormatter(final Class<?> askingProgramType);

    public DeviceControlProvider getDeviceControlProvider(final Class<?> askingProgramType);

    public DynamicChannelHelper getDynamicChannelHelper(final Class<?> askingProgramType);

    public EnhancedShowConfigurableStringResources getEnhancedShowConfigurableStringResources(
            final Class<?> askingProgramType);

    public EnhancedVODShowFetcher getEnhancedVODShowFetcher(final Class<?> askingProgramType);

    public FavoriteChannelsProvider getFavoriteChannelsProvider(final Class<?> askingProgramType);

    public FavoritesCacheProvider getFavoritesCacheProvider(final Class<?> askingProgramType);

    public HDFilteringSettingsProvider getHDFilteringSettingsProvider(final Class<?> askingProgramType);

    /**
     * The return type is HDSettings from the repository package, separate from the
     * HDFilteringSettingsProvider getter above; the two are distinct dependencies.
     */
    public HDSettings getHDSettings(final Class<?> askingProgramType);

    /**
     * This getter alone takes no askingProgramType, so implementations cannot vary the result by
     * requester, and callers invoke it with no arguments.
     */
    public LanguageSettingsProvider getLanguageSettingsProvider();

    public LogProvider getLogProvider(final Class<?> askingProgramType);

    public MyUVerseHomePageContentFetcher getMyUVerseHomePageContentFetcher(
            final Class<?> askingProgramType);

    public NonLinearEventsProvider getNonLinearEventsProvider(final Class<?> askingProgramType);

    /**
     * Returns a factory for NonLinearEventsProvider arguments, separate from the provider getter
     * above; the two are obtained independently.
     */
    public NonLinearEventsProviderArgsFactory getNonLinearEventsProviderArgsFactory(
            final Class<?> askingProgramType);

    public OutOfHomeProvider getOutOfHomeProvider(final Class<?> askingProgramType);

    public ParentalControlsProvider getParentalControlsProvider(final Class<?> askingProgramType);

    public QPImageURLProvider getQPImageURLProvider(final Class<?> askingProgramType);

    public RecordingDataFetcher getRecordingDataFetcher(final Class<?> askingProgramType);

    public RemoteConnector getRemoteConnector(final Class<?> askingProgramType);

    public ShowStore getShowStore(final Class<?> askingProgramType);

    public ShowStreamingPolicy getShowStreamingPolicy(final Class<?> askingProgramType);

    public ShowStringFormatter getShowStringFormatter(final Class<?> askingProgramType);

    /**
     * The method name is shorter than the return type,
     * SponsoredDataUserNotificationSettingsProvider, so look it up by this name, not by type.
     */
    public SponsoredDataUserNotificationSettingsProvider getSponsoredDataSettingsProvider(
            final Class<?> askingProgramType);

    /**
     * Returns a SponsorshipDataAndReportProvider even though the name mentions only data.
     */
    public SponsorshipDataAndReportProvider getSponsorshipDataProvider(final Class<?> askingProgramType);

    public SponsorshipSettingsProvider getSponsorshipSettingsProvider(final Class<?> askingProgramType);

    public SubscribedVODNetworksCache getSubscribedVODNetworksCache(final Class<?> askingProgramType);

    /**
     * Adding a getter here forces every implementation of this interface to add it too, since the
     * interface supplies no default bodies.
     */
    public SupportedNetworkProviderFlags getSupportedNetworkProviderFlags(
            final Class<?> askingProgramType);

    public VODDatabaseDownloader getVODDatabaseDownloader(final Class<?> askingProgramType);

    public VODMoviesFetcher getVODMoviesFetcher(final Class<?> askingProgramType);

    public VODNetworkShowsFetcher getVODNetworkShowsFetcher(final Class<?> askingProgramType);

    public VODNetworkShowsGroupedFetcher getVODNetworkShowsGroupedFetcher(
            final Class<?> askingProgramType);

    /**
     * The VOD fetcher getters from here down each return a different service type, so a use case
     * asks only for the ones it builds with.
     */
    public VODNetworksDataSourceFetcher getVODNetworksDataSourceFetcher(
            final Class<?> askingProgramType);

    public VODNetworksSubscriptionResolver getVODNetworksSubscriptionResolver(
            final Class<?> askingProgramType);

    public VODSettingsProvider getVODSettingsProvider(final Class<?> askingProgramType);

    public VODSubscribedNetworksFetcher getVODSubscribedNetworksFetcher(
            final Class<?> askingProgramType);

    public VODTVShowsFetcher getVODTVShowsFetcher(final Class<?> askingProgramType);

    public VODUnlockedVerifier getVODUnlockedVerifier(final Class<?> askingProgramType);

    public VODWatchedRepository getVODWatchedRepository(final Class<?> askingProgramType);

    /**
     * Like the other getters, the result is typed by the interface; whether one instance is shared
     * across requesters is left to the implementation.
     */
    public WatchNowPinDeposit getWatchNowPinDeposit(final Class<?> askingProgramType);

    public FavoriteStateProvider getFavoriteStateProvider(final Class<?> askingProgramType);

    public FavoriteStateModifier getFavoriteStateModifier(final Class<?> askingProgramType);

    public ChannelLogoProvider getChannelLogoProvider(final Class<?> askingProgramType);

    public ChannelScheduledShowsFetcher getChannelScheduledShowsFetcher(final Class<?> askingProgramType);

    /**
     * Declared without the public modifier, unlike the getters above; interface members are
     * implicitly public, so access is the same.
     */
    DuplicatedChannelsProvider getDuplicatedChannelsProvider(final Class<?> askingProgramType);

    /**
     * Named as an executor but returns CheckSponsorshipGateway; pair it with getSponsorshipSetter
     * below, which returns SetSponsorshipGateway.
     */
    CheckSponsorshipGateway getCheckSponsorshipExecutor(final Class<?> askingProgramType);

    MetaDataAppProvider getMetaDataAppProvider(final Class<?> askingProgramType);

    /**
     * Returns SetSponsorshipGateway, the counterpart of the gateway from
     * getCheckSponsorshipExecutor.
     */
    SetSponsorshipGateway getSponsorshipSetter(final Class<?> askingProgramType);

    /**
     * Returns the SponsoredAppProvider from the tablet mra package; MetaDataAppProvider above is a
     * separate type from the sponsorship package.
     */
    SponsoredAppProvider getSponsoredAppProvider(final Class<?> askingProgramType);

}
