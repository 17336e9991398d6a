/*
 * Gathers the collaborators that use-case providers need and hands each one out through its own
 * getter. Guice fills every field by field injection, and each getter returns its field unchanged.
 * Most getters take a Class argument naming the requesting use case, but none of them reads it, so
 * every caller gets the same object whichever use case asks. No code in this class writes the
 * fields, so a getter returns null on an instance that Guice did not inject.
 * getLanguageSettingsProvider is the only getter with no argument.
 */
package com.att.android.uverse.tablet.usecase.provider;

import com.att.android.uverse.database.AppSettingsManager;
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
import com.google.inject.Inject;
import com.google.inject.Singleton;

/**
 * Singleton scope makes Guice create one instance per injector, so every use case that is handed
 * this provider sees the same set of references.
 */
@Singleton
public class UseCaseDependenciesProviderImpl implements UseCaseDependenciesProvider {

    /**
     * Each field is private, non-final and set by Guice through reflection after the implicit
     * no-argument constructor has run; nothing in this class assigns them afterwards, so their
     * values stay fixed once injection finishes.
     */
    @Inject
    private RecordingDataFetcher recordingDataFetcher;
    @Inject
    private DateFormatter dateFormatter;
    @Inject
    private DeviceControlProvider deviceControlProvider;
    @Inject
    private VODTVShowsFetcher vodtvShowsFetcher;
    @Inject
    private VODSettingsProvider vodSettingsProvider;
    @Inject
    private VODDatabaseDownloader vodDatabaseDownloader;
    @Inject
    private ShowStringFormatter showStringFormatter;
    @Inject
    private QPImageURLProvider qpImageURLProvider;
    @Inject
    private ChannelLogoProvider channelLogoProvider;
    @Inject
    private VODMoviesFetcher vodMoviesFetcher;
    @Inject
    private VODWatchedRepository vodWatchedRepository;
    @Inject
    private SupportedNetworkProviderFlags supportedNetworkProviderFlags;
    @Inject
    private VODSubscribedNetworksFetcher vodSubscribedNetworksFetcher;
    @Inject
    private VODNetworksDataSourceFetcher vodNetworksDataSourceFetcher;
    @Inject
    private VODNetworksSubscriptionResolver vodNetworksSubscriptionResolver;
    @Inject
    private VODNetworkShowsFetcher vodNetworkShowsFetcher;
    @Inject
    private VODNetworkShowsGroupedFetcher vodNetworkShowsGroupedFetcher;
    @Inject
    private MyUVerseHomePageContentFetcher myUVerseHomePageContentFetcher;
    @Inject
    private OutOfHomeProvider outOfHomeProvider;
    @Inject
    private CellularStreamingPolicy cellularStreamingPolicy;
    @Inject
    private AuthenticationMemberIdProvider authenticationMemberIdProvider;
    @Inject
    private ParentalControlsProvider parentalControlsProvider;
    @Inject
    private VODUnlockedVerifier vodUnlockedVerifier;
    @Inject
    private WatchNowPinDeposit watchNowPinDeposit;
    @Inject
    private RemoteConnector remoteConnector;
    @Inject
    private EnhancedVODShowFetcher enhancedVODShowFetcher;
    @Inject
    private ChannelCurrentShowProvider channelCurrentShowProvider;
    /**
     * Handed to every requesting use case as one shared reference, so changes any use case makes
     * through it are seen by all the others that fetched it.
     */
    @Inject
    private ShowStore showStore;
    @Inject
    private ShowStreamingPolicy showStreamingPolicy;
    @Inject
    private EnhancedShowConfigurableStringResources enhancedShowConfigurableStringResources;
    /**
     * The same sharing holds for this cache and for the subscribed-networks cache below: there is
     * one reference per provider instance, not one per use case.
     */
    @Inject
    private FavoritesCacheProvider favoritesCacheProvider;
    @Inject
    private DVRShowFetcher dvrShowFetcher;
    @Inject
    private NonLinearEventsProviderArgsFactory nonLinearEventsProviderArgsFactory;
    @Inject
    private NonLinearEventsProvider nonLinearEventsProvider;
    @Inject
    private DynamicChannelHelper dynamicChannelHelper;
    @Inject
    private SubscribedVODNetworksCache subscribedVODNetworksCache;
    @Inject
    private SponsoredAppProvider sponsoredAppProvider;
    @Inject
    private ChannelsProvider channelsProvider;
    @Inject
    private HDFilteringSettingsProvider hdFilteringSettingsProvider;
    @Inject
    private ChannelScheduledShowsFetcher channelScheduledShowsFetcher;
    @Inject
    private CheckSponsorshipGateway checkSponsorshipExecutor;
    @Inject
    private FavoriteStateProvider favoriteStateProvider;
    @Inject
    private FavoriteStateModifier favoriteStateModifier;
    @Inject
    private FavoriteChannelsProvider favoriteChannelsProvider;
    @Inject
    private HDSettings hdSettings;
    @Inject
    private DuplicatedChannelsProvider duplicatedChannelsProvider;
    @Inject
    private SetSponsorshipGateway setSponsorshipGateway;
    @Inject
    private SponsorshipDataAndReportProvider sponsorshipDataProvider;
    @Inject
    private SponsorshipSettingsProvider sponsorshipSettingsProvider;
    @Inject
    private MetaDataAppProvider metaDataAppProvider;
    @Inject
    private SponsoredDataUserNotificationSettingsProvider sponsoredDataUserNotificationSettingsProvider;
    @Inject
    private LogProvider logProvider;
    @Inject
    private LanguageSettingsProvider _languageSettingsProvider;

    @Inject
    private AppSettingsManager appSettingsManager;

    /**
     * Returns the field without consulting useCaseClass. Every Class-taking getter below has this
     * shape, so serving a different dependency to a particular use case would need a check on that
     * argument inside the getter.
     */
    @Override
    public RecordingDataFetcher getRecordingDataFetcher(Class<?> useCaseClass) {
        return recordingDataFetcher;
    }

    /**
     * Like every getter here it cannot fail and never returns a different object between calls;
     * repeated calls return the identical reference.
     */
    @Override
    public DateFormatter getDateFormatter(Class<?> useCaseClass) {
        return dateFormatter;
    }

    @Override
    public DeviceControlProvider getDeviceControlProvider(Class<?> useCaseClass) {
        return deviceControlProvider;
    }

    /**
     * The VOD getters from here through getVODNetworkShowsGroupedFetcher each return a separate
     * injected collaborator; none of them combines or wraps another.
     */
    @Override
    public VODTVShowsFetcher getVODTVShowsFetcher(Class<?> useCaseClass) {
        return vodtvShowsFetcher;
    }

    @Override
    public VODSettingsProvider getVODSettingsProvider(Class<?> useCaseClass) {
        return vodSettingsProvider;
    }

    @Override
    public VODDatabaseDownloader getVODDatabaseDownloader(Class<?> useCaseClass) {
        return vodDatabaseDownloader;
    }

    @Override
    public ShowStringFormatter getShowStringFormatter(Class<?> useCaseClass) {
        return showStringFormatter;
    }

    @Override
    public QPImageURLProvider getQPImageURLProvider(Class<?> useCaseClass) {
        return qpImageURLProvider;
    }

    @Override
    public ChannelLogoProvider getChannelLogoProvider(
            Class<?> useCaseClass) {
        return channelLogoProvider;
    }

    @Override
    public VODMoviesFetcher getVODMoviesFetcher(Class<?> useCaseClass) {
        return vodMoviesFetcher;
    }

    @Override
    public VODWatchedRepository getVODWatchedRepository(Class<?> useCaseClass) {
        return vodWatchedRepository;
    }

    /**
     * Returns the flags object itself rather than a copy, so callers see whatever state it holds
     * at the moment they query it.
     */
    @Override
    public SupportedNetworkProviderFlags getSupportedNetworkProviderFlags(Class<?> useCaseClass) {
        return supportedNetworkProviderFlags;
    }

    @Override
    public VODSubscribedNetworksFetcher getVODSubscribedNetworksFetcher(Class<?> useCaseClass) {
        return vodSubscribedNetworksFetcher;
    }

    @Override
    public VODNetworksDataSourceFetcher getVODNetworksDataSourceFetcher(Class<?> useCaseClass) {
        return vodNetworksDataSourceFetcher;
    }

    @Override
    public VODNetworksSubscriptionResolver getVODNetworksSubscriptionResolver(Class<?> useCaseClass) {
        return vodNetworksSubscriptionResolver;
    }

    @Override
    public VODNetworkShowsFetcher getVODNetworkShowsFetcher(Class<?> useCaseClass) {
        return vodNetworkShowsFetcher;
    }

    @Override
    public VODNetworkShowsGroupedFetcher getVODNetworkShowsGroupedFetcher(Class<?> useCaseClass) {
        return vodNetworkShowsGroupedFetcher;
    }

    /**
     * The home-page content fetcher is returned as injected; no caching or wrapping happens at
     * this layer.
     */
    @Override
    public MyUVerseHomePageContentFetcher getMyUVerseHomePageContentFetcher(Class<?> useCaseClass) {
        return myUVerseHomePageContentFetcher;
    }

    /**
     * The out-of-home and cellular policies come back as separate objects, and this class runs no
     * check with either of them itself.
     */
    @Override
    public OutOfHomeProvider getOutOfHomeProvider(Class<?> useCaseClass) {
        return outOfHomeProvider;
    }

    @Override
    public CellularStreamingPolicy getCellularStreamingPolicy(Class<?> useCaseClass) {
        return cellularStreamingPolicy;
    }

    @Override
    public AuthenticationMemberIdProvider getAuthenticationMemberIdProvider(Class<?> useCaseClass) {
        return authenticationMemberIdProvider;
    }

    /**
     * Parental controls, unlock verification and PIN deposit come from three independent fields.
     * This class does not coordinate them, so any ordering between checking controls and
     * depositing a PIN is left to the use case.
     */
    @Override
    public ParentalControlsProvider getParentalControlsProvider(Class<?> useCaseClass) {
        return parentalControlsProvider;
    }

    @Override
    public VODUnlockedVerifier getVODUnlockedVerifier(Class<?> useCaseClass) {
        return vodUnlockedVerifier;
    }

    @Override
    public WatchNowPinDeposit getWatchNowPinDeposit(Class<?> useCaseClass) {
        return watchNowPinDeposit;
    }

    /**
     * Returns the injected RemoteConnector; this getter does not open or reuse a connection.
     */
    @Override
    public RemoteConnector getRemoteConnector(Class<?> useCaseClass) {
        return remoteConnector;
    }

    /**
     * On-demand show details and a channel's current show come from separate collaborators, each
     * returned as is.
     */
    @Override
    public EnhancedVODShowFetcher getEnhancedVODShowFetcher(Class<?> useCaseClass) {
        return enhancedVODShowFetcher;
    }

    @Override
    public ChannelCurrentShowProvider getChannelCurrentShowProvider(Class<?> useCaseClass) {
        return channelCurrentShowProvider;
    }

    @Override
    public ShowStore getShowStore(Class<?> useCaseClass) {
        return showStore;
    }

    @Override
    public ShowStreamingPolicy getShowStreamingPolicy(Class<?> useCaseClass) {
        return showStreamingPolicy;
    }

    /**
     * The string resources for enhanced shows are returned as the injected instance; nothing here
     * picks resources per use case.
     */
    @Override
    public EnhancedShowConfigurableStringResources getEnhancedShowConfigurableStringResources(Class<?> useCaseClass) {
        return enhancedShowConfigurableStringResources;
    }

    @Override
    public FavoritesCacheProvider getFavoritesCacheProvider(Class<?> useCaseClass) {
        return favoritesCacheProvider;
    }

    /**
     * The method name speaks of a show-by-id provider, while the returned object is the
     * DVRShowFetcher that Guice injected into dvrShowFetcher.
     */
    @Override
    public DVRShowFetcher getDVRShowByShowIdProvider(Class<?> useCaseClass) {
        return dvrShowFetcher;
    }

    /**
     * The argument factory and the non-linear events provider are exposed by separate getters;
     * combining them is left to the caller.
     */
    @Override
    public NonLinearEventsProviderArgsFactory getNonLinearEventsProviderArgsFactory(Class<?> useCaseClass) {
        return nonLinearEventsProviderArgsFactory;
    }

    @Override
    public NonLinearEventsProvider getNonLinearEventsProvider(Class<?> useCaseClass) {
        return nonLinearEventsProvider;
    }

    @Override
    public DynamicChannelHelper getDynamicChannelHelper(Class<?> useCaseClass) {
        return dynamicChannelHelper;
    }

    @Override
    public SubscribedVODNetworksCache getSubscribedVODNetworksCache(Class<?> useCaseClass) {
        return subscribedVODNetworksCache;
    }

    /**
     * SponsoredAppProvider is a separate field from the MetaDataAppProvider returned further down.
     */
    @Override
    public SponsoredAppProvider getSponsoredAppProvider(Class<?> useCaseClass) {
        return sponsoredAppProvider;
    }

    /**
     * Channels, HD filtering, scheduled shows and duplicated channels each have their own field;
     * no getter here filters or merges channel lists.
     */
    @Override
    public ChannelsProvider getChannelsProvider(Class<?> useCaseClass) {
        return channelsProvider;
    }

    @Override
    public HDFilteringSettingsProvider getHDFilteringSettingsProvider(Class<?> useCaseClass) {
        return hdFilteringSettingsProvider;
    }

    @Override
    public ChannelScheduledShowsFetcher getChannelScheduledShowsFetcher(Class<?> useCaseClass) {
        return channelScheduledShowsFetcher;
    }

    /**
     * Returns the CheckSponsorshipGateway kept in the field checkSponsorshipExecutor; the executor
     * wording appears in both names but not in the type.
     */
    @Override
    public CheckSponsorshipGateway getCheckSponsorshipExecutor(Class<?> useCaseClass) {
        return checkSponsorshipExecutor;
    }

    /**
     * Reading favorite state and changing it come from two separate fields, FavoriteStateProvider
     * here and FavoriteStateModifier next; this class does not link them.
     */
    @Override
    public FavoriteStateProvider getFavoriteStateProvider(Class<?> useCaseClass) {
        return favoriteStateProvider;
    }

    @Override
    public FavoriteStateModifier getFavoriteStateModifier(Class<?> useCaseClass) {
        return favoriteStateModifier;
    }

    @Override
    public FavoriteChannelsProvider getFavoriteChannelsProvider(Class<?> useCaseClass) {
        return favoriteChannelsProvider;
    }

    /**
     * Returns HDSettings, a separate field from the HD filtering settings provider returned
     * earlier.
     */
    @Override
    public HDSettings getHDSettings(Class<?> useCaseClass) {
        return hdSettings;
    }

    /**
     * Its parameter is named clazz instead of useCaseClass, and it is ignored just the same.
     */
    @Override
    public DuplicatedChannelsProvider getDuplicatedChannelsProvider(Class<?> clazz) {
        return duplicatedChannelsProvider;
    }

    /**
     * Hands out SetSponsorshipGateway under a setter-style name; the check gateway above and this
     * one are held in separate fields.
     */
    @Override
    public SetSponsorshipGateway getSponsorshipSetter(Class<?> useCaseClass) {
        return setSponsorshipGateway;
    }

    /**
     * The type provides both data and reporting, but the getter name mentions only data.
     */
    @Override
    public SponsorshipDataAndReportProvider getSponsorshipDataProvider(Class<?> useCaseClass) {
        return sponsorshipDataProvider;
    }

    @Override
    public SponsorshipSettingsProvider getSponsorshipSettingsProvider(Class<?> useCaseClass) {
        return sponsorshipSettingsProvider;
    }

    @Override
    public MetaDataAppProvider getMetaDataAppProvider(Class<?> useCaseClass) {
        return metaDataAppProvider;
    }

    /**
     * Returns sponsoredDataUserNotificationSettingsProvider; the method name leaves out the
     * user-notification part.
     */
    @Override
    public SponsoredDataUserNotificationSettingsProvider getSponsoredDataSettingsProvider(Class<?> useCaseClass) {
        return sponsoredDataUserNotificationSettingsProvider;
    }

    /**
     * The log provider is shared like the rest; this class writes no log entries itself.
     */
    @Override
    public LogProvider getLogProvider(Class<?> useCaseClass) {
        return logProvider;
    }
    /**
     * This getter has no Class parameter and is called with no argument; it returns
     * _languageSettingsProvider.
     */
    @Override
    public LanguageSettingsProvider getLanguageSettingsProvider() {
        return _languageSettingsProvider;
    }

}
