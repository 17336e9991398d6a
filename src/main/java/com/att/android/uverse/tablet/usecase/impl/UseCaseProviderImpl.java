/*
 * Builds use-case objects on request from a shared set of Guice-injected collaborators. A caller
 * passes a use-case interface's Class to getUseCase. The method checks it against each supported
 * interface in turn, wraps the collaborators that use case needs in its nested dependency holder,
 * and returns a new implementation built from that holder. Every use case handed out draws on the
 * same injected fields of this one provider. Nothing is cached, so each call returns a new object,
 * and an unrecognised class yields null.
 */
package com.att.android.uverse.tablet.usecase.impl;

import com.att.android.IsGoogleDevice;
import com.att.android.uverse.ParentalControlsManager;
import com.att.android.uverse.analytics.proxy.AnalyticsEngineProxy;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.database.SponsorshipSettingsProvider;
import com.att.android.uverse.database.SupportedNetworkProviderFlags;
import com.att.android.uverse.model.BroadcastListing;
import com.att.android.uverse.model.FlatModelFavoriteableCastMemberDetailsConverter;
import com.att.android.uverse.model.FlatModelFavoriteableChannelConverter;
import com.att.android.uverse.model.FlatModelFavoriteableSeriesConverter;
import com.att.android.uverse.model.FlatModelFavoriteableShowConverter;
import com.att.android.uverse.model.ShowStore;
import com.att.android.uverse.mra.AuthenticationStateManager;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.MyUVerseHomePageContentFetcher;
import com.att.android.uverse.nonlinear.NonLinearEventsProvider;
import com.att.android.uverse.nonlinear.NonLinearEventsProviderArgsFactory;
import com.att.android.uverse.sponsorship.SponsorshipManager;
import com.att.android.uverse.tablet.CellularStreamingPolicy;
import com.att.android.uverse.tablet.ChannelsManager;
import com.att.android.uverse.tablet.DynamicChannelHelperImpl;
import com.att.android.uverse.tablet.FavoritesCacheProvider;
import com.att.android.uverse.tablet.FavoritesManager;
import com.att.android.uverse.tablet.ParentalControlsController;
import com.att.android.uverse.tablet.ParentalControlsProvider;
import com.att.android.uverse.tablet.UnlockedList;
import com.att.android.uverse.tablet.activities.home.HomePageContentCache;
import com.att.android.uverse.tablet.activities.onnow.ShowStreamingPermission;
import com.att.android.uverse.tablet.activities.onnow.ShowStreamingPolicy;
import com.att.android.uverse.tablet.activities.onnow.StreamingPermissionManager;
import com.att.android.uverse.tablet.analytics.FlurryHelper;
import com.att.android.uverse.tablet.caches.EPGCache;
import com.att.android.uverse.tablet.caches.GuideChannelPresentationModelCache;
import com.att.android.uverse.tablet.deep_link.DeepLinkFactory;
import com.att.android.uverse.tablet.nielsen.NielsenSdkProvider;
import com.att.android.uverse.tablet.notification.NotificationStateManager;
import com.att.android.uverse.tablet.notification.NotificationsRegistrar;
import com.att.android.uverse.tablet.prefs.LiveAppSettingsManager;
import com.att.android.uverse.tablet.prefs.TabletSavedStateSettings;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.quickplay.QuickPlayManager;
import com.att.android.uverse.tablet.remote.RemoteConnector;
import com.att.android.uverse.tablet.remote.UVERemoteConnector;
import com.att.android.uverse.tablet.usecase.cast_explore.CastUseCase;
import com.att.android.uverse.tablet.usecase.cast_explore.CastUseCaseImpl;
import com.att.android.uverse.tablet.usecase.channel.GetDynamicChannelLiveStateUseCase;
import com.att.android.uverse.tablet.usecase.channel.GetDynamicChannelLiveStateUseCaseImpl;
import com.att.android.uverse.tablet.usecase.channel.GetGuideChannelsUseCase;
import com.att.android.uverse.tablet.usecase.channel.GetGuideChannelsUseCaseImpl;
import com.att.android.uverse.tablet.usecase.channels.explore.GetLinearChannelCurrentShowUseCase;
import com.att.android.uverse.tablet.usecase.channels.explore.GetLinearChannelCurrentShowUseCaseImpl;
import com.att.android.uverse.tablet.usecase.channels.explore.GetNonLinearChannelCurrentShowUseCase;
import com.att.android.uverse.tablet.usecase.channels.explore.GetNonLinearChannelCurrentShowUseCaseImpl;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelCurrentShowProvider;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelExplorePMStringsProvider;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelLogoProvider;
import com.att.android.uverse.tablet.usecase.channels.explore.services.server.ChannelScheduledShowsFetcher;
import com.att.android.uverse.tablet.usecase.deeplink.GetDeepLinkContentUseCase;
import com.att.android.uverse.tablet.usecase.deeplink.GetDeepLinkContentUseCaseImpl;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactory;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCase;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseImpl;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedMRAShowFetcher;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedVODSeriesFetcher;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedVODShowFetcher;
import com.att.android.uverse.tablet.usecase.live.CreateLiveTvShowParamsUseCase;
import com.att.android.uverse.tablet.usecase.live.CreateLiveTvShowParamsUseCaseImpl;
import com.att.android.uverse.tablet.usecase.live.GetLiveChannelListUseCase;
import com.att.android.uverse.tablet.usecase.live.GetLiveChannelListUseCaseImpl;
import com.att.android.uverse.tablet.usecase.live.GetNextShowBroadcastUseCase;
import com.att.android.uverse.tablet.usecase.live.GetNextShowBroadcastUseCaseImpl;
import com.att.android.uverse.tablet.usecase.live.resources_provider.LiveChannelStringResources;
import com.att.android.uverse.tablet.usecase.notification.GetEnhancedShowNotificationButton;
import com.att.android.uverse.tablet.usecase.notification.GetEnhancedShowNotificationButtonImpl;
import com.att.android.uverse.tablet.usecase.notification.SubscribeToNotificationUseCase;
import com.att.android.uverse.tablet.usecase.notification.SubscribeToNotificationUseCaseImpl;
import com.att.android.uverse.tablet.usecase.ondemand.cache.SubscribedVODNetworksCache;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODCatalogFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODMoviesFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworkShowsFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworkShowsGroupedFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworksDataSourceFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODSubscribedNetworksFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODTVShowsFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.utils.VODNetworksSubscriptionResolver;
import com.att.android.uverse.tablet.usecase.parental_control.pin.PermitParentalLockedShowUseCase;
import com.att.android.uverse.tablet.usecase.parental_control.pin.PermitParentalLockedShowUseCaseImpl;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.usecase.recents.GetShowPercentageWatchedUseCase;
import com.att.android.uverse.tablet.usecase.recents.GetShowPercentageWatchedUseCaseImpl;
import com.att.android.uverse.tablet.usecase.recording.GetShowRecordingDetailsUseCase;
import com.att.android.uverse.tablet.usecase.recording.GetShowRecordingDetailsUseCaseImpl;
import com.att.android.uverse.tablet.usecase.recording.recordings.GetDvrSpaceUseCase;
import com.att.android.uverse.tablet.usecase.recording.recordings.GetDvrSpaceUseCaseImpl;
import com.att.android.uverse.tablet.usecase.recording.recordings.data.RecordingDataFetcher;
import com.att.android.uverse.tablet.usecase.recording.recordings.data.ShowRecordingsDataFetcher;
import com.att.android.uverse.tablet.usecase.recording.series.GetShowRecordingsUseCase;
import com.att.android.uverse.tablet.usecase.recording.series.GetShowRecordingsUseCaseImpl;
import com.att.android.uverse.tablet.usecase.recording_settings.main.GetRecordingSettingsUseCase;
import com.att.android.uverse.tablet.usecase.recording_settings.main.GetRecordingSettingsUseCaseImpl;
import com.att.android.uverse.tablet.usecase.recording_settings.more_showtimes.GetMoreShowTimesUseCase;
import com.att.android.uverse.tablet.usecase.recording_settings.more_showtimes.GetMoreShowTimesUseCaseImpl;
import com.att.android.uverse.tablet.usecase.recording_settings.record_conflict.GetRecordConflictUseCase;
import com.att.android.uverse.tablet.usecase.recording_settings.record_conflict.GetRecordConflictUseCaseImpl;
import com.att.android.uverse.tablet.usecase.search.history.SearchHistoryUseCase;
import com.att.android.uverse.tablet.usecase.search.history.SearchHistoryUseCaseImpl;
import com.att.android.uverse.tablet.usecase.search.text_summary.SearchTextSummaryUseCase;
import com.att.android.uverse.tablet.usecase.search.text_summary.SearchTextSummaryUseCaseImpl;
import com.att.android.uverse.tablet.usecase.settings.SettingsUseCase;
import com.att.android.uverse.tablet.usecase.settings.SettingsUseCaseImpl;
import com.att.android.uverse.tablet.usecase.settings.hidden_features.ClipboardProvider;
import com.att.android.uverse.tablet.usecase.settings.hidden_features.ConfigProvider;
import com.att.android.uverse.tablet.usecase.settings.hidden_features.HiddenFeaturesUseCase;
import com.att.android.uverse.tablet.usecase.settings.hidden_features.HiddenFeaturesUseCaseImpl;
import com.att.android.uverse.tablet.usecase.settings.preferences.PreferencesClosedCaptionUseCase;
import com.att.android.uverse.tablet.usecase.settings.preferences.PreferencesClosedCaptionUseCaseImpl;
import com.att.android.uverse.tablet.usecase.settings.preferences.PreferencesParentalControlsUseCase;
import com.att.android.uverse.tablet.usecase.settings.preferences.PreferencesParentalControlsUseCaseImpl;
import com.att.android.uverse.tablet.usecase.settings.preferences.PreferencesUseCase;
import com.att.android.uverse.tablet.usecase.settings.preferences.PreferencesUseCaseImpl;
import com.att.android.uverse.tablet.usecase.team.TeamUseCase;
import com.att.android.uverse.tablet.usecase.team.TeamUseCaseImpl;
import com.att.android.uverse.tablet.usecase.watch.resources_provider.EnhancedShowConfigurableStringResources;
import com.att.android.uverse.tablet.util.ChannelFilter;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.tablet.util.DateFormatter;
import com.att.android.uverse.tablet.util.ImageResourceProvider;
import com.att.android.uverse.tablet.util.SearchHistory;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.tablet.util.TimeProvider;
import com.att.android.uverse.tablet.vod.VODDatabaseDownloader;
import com.att.android.uverse.tablet.vod.VODDatabaseSyncManager;
import com.att.android.uverse.tablet.vod.WatchNowPinDeposit;
import com.att.android.uverse.tablet.vod.binge.GetVODNextEpisodeUseCase;
import com.att.android.uverse.tablet.vod.binge.GetVODNextEpisodeUseCaseImpl;
import com.att.android.uverse.tablet.vod.watched.VODWatchedRepository;
import com.att.android.uverse.util.ILogoutHelper;
import com.google.inject.Inject;
import com.google.inject.Singleton;

/**
 * Bound as a singleton, so one injector keeps one provider, and every use case it builds shares
 * these injected collaborators. getUseCase only works on an instance Guice created and injected; a
 * provider made with plain new would have every object field null and would pass those nulls into
 * the dependency holders.
 */
@Singleton
public class UseCaseProviderImpl implements UseCaseProvider {

    /**
     * Guice fills this and every field below after the constructor runs, because it uses field
     * injection rather than constructor injection. The fields are not final, so they are only
     * reliable once injection has finished.
     */
    @Inject
    private AnalyticsEngineProxy analyticsEngineProxy;

    @Inject
    private AppSettingsManager appSettingsManager;

    @Inject
    private ChannelFilter channelFilter;

    @Inject
    private AuthenticationStateManager authStateManager;

    /**
     * Passed to the live channel list, next-broadcast and dynamic-channel live-state use cases, so
     * all three read the same listing object.
     */
    @Inject
    private BroadcastListing broadcastListing;

    @Inject
    private CellularStreamingPolicy cellularStreamingPolicy;

    @Inject
    private ChannelCurrentShowProvider channelCurrentShowProvider;

    @Inject
    private ChannelExplorePMStringsProvider channelExplorePMStringsProvider;

    @Inject
    private ChannelLogoProvider channelsLogoProvider;

    @Inject
    private ChannelScheduledShowsFetcher channelScheduledShowsFetcher;

    /**
     * Shared by several use cases, among them live TV params, the live channel list, guide
     * channels, recording details, parental-control preferences and text search summary.
     */
    @Inject
    private ChannelsManager channelsManager;

    @Inject
    private ClipboardProvider clipboardProvider;

    @Inject
    private ConfigProvider configProvider;

    @Inject
    private DataManager dataManager;

    @Inject
    private DateFormatter dateFormatter;

    @Inject
    private DeepLinkFactory deepLinkFactory;

    /**
     * Injected as the concrete DynamicChannelHelperImpl rather than an interface. The same object
     * goes to the live channel list, the next-broadcast use case and the linear channel
     * current-show use case.
     */
    @Inject
    private DynamicChannelHelperImpl dynamicChannelHelper;

    @Inject
    private EnhancedMRAShowFetcher enhancedMRAShowFetcher;

    @Inject
    private EnhancedShowConfigurableStringResources enhancedShowConfigurableStringResources;

    @Inject
    private EnhancedVODSeriesFetcher enhancedVODSeriesFetcher;

    @Inject
    private EnhancedVODShowFetcher enhancedVODShowFetcher;

    @Inject
    private EPGCache epgCache;

    @Inject
    private FavoritesCacheProvider favoritesCacheProvider;

    @Inject
    private FavoritesManager favoriteManager;

    /**
     * Given to the preferences, settings and deep-link use cases.
     */
    @Inject
    private FlurryHelper flurry;

    @Inject
    private FlatModelFavoriteableShowConverter flatModelFavoriteableShowConverter;

    @Inject
    private FlatModelFavoriteableSeriesConverter flatModelFavoriteableSeriesConverter;

    @Inject
    private FlatModelFavoriteableChannelConverter flatModelFavoriteableChannelConverter;

    @Inject
    private FlatModelFavoriteableCastMemberDetailsConverter flatModelFavoriteableCastMemberDetailsConverter;

    /**
     * Given to the show recordings, live channel list and next-broadcast use cases.
     */
    @Inject
    private GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory;

    @Inject
    private GuideChannelPresentationModelCache guideChannelPresentationModelCache;

    @Inject
    private HomePageContentCache homePageContentCache;

    @Inject
    private ImageResourceProvider imageResourceProvider;

    /**
     * A primitive boolean picked out by the IsGoogleDevice binding annotation, so Guice looks up
     * the boolean bound under that qualifier rather than any plain boolean. The value is copied
     * into the preferences dependencies each time that use case is built.
     */
    @IsGoogleDevice
    @Inject
    private boolean IsGoogleDevice;

    @Inject
    private LiveAppSettingsManager liveAppSettingsManager;

    @Inject
    private LiveChannelStringResources liveChannelStringResources;

    /**
     * Given to many use cases, among them DVR space, cast, hidden features, settings, text search,
     * more show times and team, so they all share this one service object.
     */
    @Inject
    private MRAWebService mraWebService;

    @Inject
    private MyUVerseHomePageContentFetcher myUVerseHomePageContentFetcher;

    @Inject
    private NonLinearEventsProvider nonLinearEventsProvider;

    @Inject
    private NonLinearEventsProviderArgsFactory nonLinearEventsProviderArgsFactory;

    /**
     * Shared by the notification button, notification subscription, hidden features and
     * preferences use cases, so any state it keeps is common to all four.
     */
    @Inject
    private NotificationStateManager notificationStateManager;

    @Inject
    private NotificationsRegistrar notificationsRegistrar;

    /**
     * Passed to the locked-show permit, settings, parental-control preferences and next-episode
     * use cases.
     */
    @Inject
    private ParentalControlsController parentalControlsController;

    @Inject
    private ParentalControlsManager parentalControlsManager;

    @Inject
    private ParentalControlsProvider parentalControlsProvider;

    /**
     * The field name differs from its type, QPImageURLProvider; this object goes to the text
     * search summary use case.
     */
    @Inject
    private QPImageURLProvider vodImageUrlProvider;

    @Inject
    private QuickPlayManager quickPlayManager;

    @Inject
    private RecordingDataFetcher recordingDataFetcher;

    /**
     * Kept apart from uveRemoteConnector below. This RemoteConnector goes to the linear channel
     * current-show use case, while the UVERemoteConnector goes to hidden features.
     */
    @Inject
    private RemoteConnector remoteConnector;

    /**
     * The same search history object is handed to both the text search summary and the search
     * history use cases, so whatever state it holds is shared between them.
     */
    @Inject
    private SearchHistory searchHistory;

    @Inject
    private ShowRecordingsDataFetcher showRecordingsDataFetcher;

    @Inject
    private ShowStore showStore;

    @Inject
    private ShowStreamingPermission showStreamingPermission;

    @Inject
    private ShowStreamingPolicy showStreamingPolicy;

    @Inject
    private ShowStringFormatter showStringFormatter;

    @Inject
    private SponsorshipManager sponsorshipManager;

    @Inject
    private SponsorshipSettingsProvider sponsorshipSettingsProvider;

    @Inject
    private StreamingPermissionManager streamingPermissionManager;

    /**
     * Given to the linear channel current-show and text search summary use cases.
     */
    @Inject
    private SubscribedVODNetworksCache subscribedVODNetworksCache;

    @Inject
    private SupportedNetworkProviderFlags supportedNetworkProviderFlags;

    @Inject
    private TabletSavedStateSettings stateSettings;

    @Inject
    private TimeProvider timeProvider;

    @Inject
    private UnlockedList unlockedList;

    @Inject
    private UVERemoteConnector uveRemoteConnector;

    /**
     * The field name differs from its type, ILogoutHelper; it is passed to the settings use case.
     */
    @Inject
    private ILogoutHelper userRegistration;

    @Inject
    private VODCatalogFetcher vodCatalogFetcher;

    @Inject
    private VODDatabaseDownloader vodDatabaseDownloader;

    @Inject
    private VODDatabaseSyncManager vodDatabaseSyncManager;

    @Inject
    private VODMoviesFetcher vodMoviesFetcher;

    @Inject
    private VODNetworkShowsFetcher vodNetworkShowsFetcher;

    @Inject
    private VODNetworkShowsGroupedFetcher vodNetworkShowsGroupedFetcher;

    /**
     * Given to the linear channel current-show and text search summary use cases.
     */
    @Inject
    private VODNetworksDataSourceFetcher vodNetworksDataSourceFetcher;

    @Inject
    private VODNetworksSubscriptionResolver vodNetworksSubscriptionResolver;

    @Inject
    private VODSubscribedNetworksFetcher vodSubscribedNetworksFetcher;

    @Inject
    private VODTVShowsFetcher vodTvShowsFetcher;

    @Inject
    private VODWatchedRepository vodWatchedRepository;

    @Inject
    private WatchNowPinDeposit watchNowPinDeposit;

    /**
     * Walks a chain of class checks, each of which compares the argument with one interface
     * literal using Class.equals. Matching is exact: passing an implementation class or a subtype
     * does not match its interface. Every branch uses a different literal, so at most one can
     * match and the order of the checks does not change the result. For example,
     * getUseCase(GetDvrSpaceUseCase.class) fails the first check, matches the second, wraps
     * mraWebService and showStringFormatter, and returns a new GetDvrSpaceUseCaseImpl. A second
     * identical call returns a different instance.
     */
    @Override
    public <T> T getUseCase(Class<T> useCase) {

        // Each holder is written as new Outer.Inner(...) with no enclosing instance, which Java
        // allows only for a static nested class. Holder arguments are positional, so their order
        // must follow the holder constructor's parameter list.
        if (CreateLiveTvShowParamsUseCase.class.equals(useCase)) {
            CreateLiveTvShowParamsUseCaseImpl.GetCreateLiveTvShowParamsUseCaseDependencies dependencies = new CreateLiveTvShowParamsUseCaseImpl.GetCreateLiveTvShowParamsUseCaseDependencies(channelsManager);
            // The cast to T is unchecked and erased at run time, so it never fails here. If an
            // implementation did not implement the requested interface, the ClassCastException
            // would appear where the caller assigns the result.
            return (T) new CreateLiveTvShowParamsUseCaseImpl(dependencies);
        }

        // Gets the MRA web service together with the show string formatter.
        if (GetDvrSpaceUseCase.class.equals(useCase)) {
            GetDvrSpaceUseCaseImpl.GetDvrSpaceUseCaseDependencies dependencies = new GetDvrSpaceUseCaseImpl.GetDvrSpaceUseCaseDependencies(mraWebService, showStringFormatter);
            return (T) new GetDvrSpaceUseCaseImpl(dependencies);
        }

        if (GetShowRecordingsUseCase.class.equals(useCase)) {
            // The application context comes from a static ContextUtils lookup at build time rather
            // than from an injected field. The same holds for the recording settings, more show
            // times and text search branches.
            GetShowRecordingsUseCaseImpl.GetShowRecordingsUseCaseDependencies dependencies = new GetShowRecordingsUseCaseImpl.GetShowRecordingsUseCaseDependencies(
                    showRecordingsDataFetcher, ContextUtils.getAppContext(), dateFormatter, showStringFormatter, timeProvider, getEnhancedShowUseCaseArgsFactory, imageResourceProvider);
            return (T) new GetShowRecordingsUseCaseImpl(dependencies);
        }

        if (GetLiveChannelListUseCase.class.equals(useCase)) {
            // One of the largest holders, with thirteen collaborators covering channels,
            // broadcasts, favorites, streaming permission and non-linear events. Since the
            // arguments are positional, adding or reordering a holder parameter means updating
            // this call in step.
            GetLiveChannelListUseCaseImpl.GetLiveChannelListUseCaseDependencies dependencies = new GetLiveChannelListUseCaseImpl.GetLiveChannelListUseCaseDependencies(
                    channelsManager, broadcastListing, favoritesCacheProvider, flatModelFavoriteableChannelConverter, showStreamingPermission, 
                    streamingPermissionManager, getEnhancedShowUseCaseArgsFactory, dateFormatter, nonLinearEventsProvider, nonLinearEventsProviderArgsFactory,
                    dynamicChannelHelper, liveChannelStringResources, appSettingsManager);
            return (T) new GetLiveChannelListUseCaseImpl(dependencies);
        }

        if (GetNextShowBroadcastUseCase.class.equals(useCase)) {
            // Uses the same broadcastListing, channelsManager and dynamicChannelHelper objects
            // that the live channel list branch above receives.
            GetNextShowBroadcastUseCaseImpl.GetNextShowBroadcastUseCaseDependencies dependencies = new GetNextShowBroadcastUseCaseImpl.GetNextShowBroadcastUseCaseDependencies(
                    broadcastListing, channelsManager, getEnhancedShowUseCaseArgsFactory, dynamicChannelHelper);
            return (T) new GetNextShowBroadcastUseCaseImpl(dependencies);
        }

        if (GetLinearChannelCurrentShowUseCase.class.equals(useCase)) {
            // The nested holder here is simply called Dependencies, unlike the UseCaseDependencies
            // naming in most other branches. That name is only the nested class name and has no
            // effect on the matching.
            GetLinearChannelCurrentShowUseCaseImpl.Dependencies dependencies = new GetLinearChannelCurrentShowUseCaseImpl.Dependencies(
                    channelCurrentShowProvider, showStore, showStringFormatter, showStreamingPolicy, 
                    dynamicChannelHelper, channelExplorePMStringsProvider, remoteConnector, subscribedVODNetworksCache, vodNetworksDataSourceFetcher);
            return (T) new GetLinearChannelCurrentShowUseCaseImpl(dependencies);
        }

        if (GetNonLinearChannelCurrentShowUseCase.class.equals(useCase)) {
            // Shares nonLinearEventsProvider and its args factory with the live channel list use
            // case, and channelExplorePMStringsProvider with the linear current-show branch.
            GetNonLinearChannelCurrentShowUseCaseImpl.Dependencies dependencies = new GetNonLinearChannelCurrentShowUseCaseImpl.Dependencies(
                    nonLinearEventsProviderArgsFactory, nonLinearEventsProvider, showStringFormatter, channelExplorePMStringsProvider);
            return (T) new GetNonLinearChannelCurrentShowUseCaseImpl(dependencies);
        }

        if (GetEnhancedShowNotificationButton.class.equals(useCase)) {
            // This branch and the subscription branch below each build their own holder around the
            // same notificationStateManager.
            GetEnhancedShowNotificationButtonImpl.GetEnhancedShowNotificationButtonDependencies dependencies = new GetEnhancedShowNotificationButtonImpl.GetEnhancedShowNotificationButtonDependencies(notificationStateManager);
            return (T) new GetEnhancedShowNotificationButtonImpl(dependencies);
        }

        if (SubscribeToNotificationUseCase.class.equals(useCase)) {
            SubscribeToNotificationUseCaseImpl.SubscribeToNotificationUseCaseDependencies dependencies = new SubscribeToNotificationUseCaseImpl.SubscribeToNotificationUseCaseDependencies(notificationStateManager);
            return (T) new SubscribeToNotificationUseCaseImpl(dependencies);
        }

        if (GetShowRecordingDetailsUseCase.class.equals(useCase)) {
            // Gets the show store, the formatter and the channels manager; the show store is also
            // given to the linear current-show use case.
            GetShowRecordingDetailsUseCaseImpl.GetShowRecordingDetailsUseCaseDependencies dependencies = new GetShowRecordingDetailsUseCaseImpl.GetShowRecordingDetailsUseCaseDependencies(
                    showStore, showStringFormatter, channelsManager);
            return (T) new GetShowRecordingDetailsUseCaseImpl(dependencies);
        }

        if (GetShowPercentageWatchedUseCase.class.equals(useCase)) {
            // Only needs the VOD watched repository.
            GetShowPercentageWatchedUseCaseImpl.GetShowPercentageWatchedUseCaseImplDependencies dependencies = new GetShowPercentageWatchedUseCaseImpl.GetShowPercentageWatchedUseCaseImplDependencies(
                    vodWatchedRepository);
            return (T) new GetShowPercentageWatchedUseCaseImpl(dependencies);
        }

        if (PermitParentalLockedShowUseCase.class.equals(useCase)) {
            // Builds the holder inline instead of in a local variable, which has the same effect
            // as the other branches. It combines the parental controls controller, the watch-now
            // PIN deposit and the unlocked list.
            return (T) new PermitParentalLockedShowUseCaseImpl(new PermitParentalLockedShowUseCaseImpl.PermitParentalLockedShowUseCaseImplDependencies(
                    parentalControlsController, watchNowPinDeposit, unlockedList));
        }

        if (CastUseCase.class.equals(useCase)) {
            // Pairs the cast-member favorite converter with the MRA web service.
            CastUseCaseImpl.CastUseCaseImplDependencies dependencies = new CastUseCaseImpl.CastUseCaseImplDependencies(
                    flatModelFavoriteableCastMemberDetailsConverter, mraWebService);
            return (T) new CastUseCaseImpl(dependencies);
        }

        if (HiddenFeaturesUseCase.class.equals(useCase)) {
            // Eleven collaborators reach this use case, among them the UVERemoteConnector rather
            // than the plain RemoteConnector, along with the clipboard, config, analytics and
            // sponsorship objects.
            HiddenFeaturesUseCaseImpl.HiddenFeaturesUseCaseImplDependencies dependencies = new HiddenFeaturesUseCaseImpl.HiddenFeaturesUseCaseImplDependencies(
                    mraWebService, appSettingsManager, homePageContentCache, uveRemoteConnector, notificationStateManager, 
                    quickPlayManager, clipboardProvider, configProvider, analyticsEngineProxy, sponsorshipManager, sponsorshipSettingsProvider);
            return (T) new HiddenFeaturesUseCaseImpl(dependencies);
        }

        if (PreferencesUseCase.class.equals(useCase)) {
            // The Nielsen SDK provider comes from its static getInstance on every build rather
            // than through injection. IsGoogleDevice is passed by value, so the use case holds the
            // boolean as it was injected.
            PreferencesUseCaseImpl.PreferencesUseCaseImplDependencies dependencies = new PreferencesUseCaseImpl.PreferencesUseCaseImplDependencies(
                    authStateManager, IsGoogleDevice, NielsenSdkProvider.getInstance(), flurry, liveAppSettingsManager, 
                    notificationStateManager, notificationsRegistrar, guideChannelPresentationModelCache, homePageContentCache);
            return (T) new PreferencesUseCaseImpl(dependencies);
        }

        if (SettingsUseCase.class.equals(useCase)) {
            // Passes the ILogoutHelper held in userRegistration, plus the parental controls
            // controller, Flurry helper, MRA web service and data manager.
            SettingsUseCaseImpl.SettingsUseCaseImplDependencies dependencies = new SettingsUseCaseImpl.SettingsUseCaseImplDependencies(
                    parentalControlsController, userRegistration, flurry, mraWebService, dataManager);
            return (T) new SettingsUseCaseImpl(dependencies);
        }

        if (PreferencesParentalControlsUseCase.class.equals(useCase)) {
            // Combines parental controls with authentication, the home-page content cache, the EPG
            // cache, the VOD database downloader, channels and app settings.
            PreferencesParentalControlsUseCaseImpl.PreferencesParentalControlsImplDependencies dependencies = new PreferencesParentalControlsUseCaseImpl.PreferencesParentalControlsImplDependencies(
                    parentalControlsController, authStateManager, homePageContentCache, epgCache, vodDatabaseDownloader, channelsManager, appSettingsManager);
            return (T) new PreferencesParentalControlsUseCaseImpl(dependencies);
        }

        if (PreferencesClosedCaptionUseCase.class.equals(useCase)) {
            // Only needs the app settings manager.
            PreferencesClosedCaptionUseCaseImpl.PreferencesClosedCaptionUseCaseImplDependencies dependencies = new PreferencesClosedCaptionUseCaseImpl.PreferencesClosedCaptionUseCaseImplDependencies(
                    appSettingsManager);
            return (T) new PreferencesClosedCaptionUseCaseImpl(dependencies);
        }

        if (SearchTextSummaryUseCase.class.equals(useCase)) {
            // The largest holder in this method, with sixteen positional arguments. Three of the
            // favoriteable converters sit next to each other with different types, so a mistaken
            // swap is caught only if the holder's parameter types differ.
            SearchTextSummaryUseCaseImpl.SearchTextSummaryUseCaseImplDependencies dependencies = new SearchTextSummaryUseCaseImpl.SearchTextSummaryUseCaseImplDependencies(
                    ContextUtils.getAppContext(), mraWebService, vodNetworksDataSourceFetcher, channelsManager,
                    showStringFormatter, searchHistory, flatModelFavoriteableSeriesConverter,
                    dateFormatter, flatModelFavoriteableChannelConverter, flatModelFavoriteableCastMemberDetailsConverter,
                    flatModelFavoriteableShowConverter, vodImageUrlProvider,
                    authStateManager, appSettingsManager, supportedNetworkProviderFlags, subscribedVODNetworksCache);
            return (T) new SearchTextSummaryUseCaseImpl(dependencies);
        }

        if (SearchHistoryUseCase.class.equals(useCase)) {
            // Shares its single collaborator, searchHistory, with the text search summary branch
            // above.
            SearchHistoryUseCaseImpl.SearchHistoryUseCaseImplDependencies dependencies = new SearchHistoryUseCaseImpl.SearchHistoryUseCaseImplDependencies(
                    searchHistory);
            return (T) new SearchHistoryUseCaseImpl(dependencies);
        }

        if (GetRecordingSettingsUseCase.class.equals(useCase)) {
            // This branch and the two below all take the same dataManager and dateFormatter
            // objects.
            GetRecordingSettingsUseCaseImpl.GetRecordingSettingsUseCaseDependencies dependencies = new GetRecordingSettingsUseCaseImpl.GetRecordingSettingsUseCaseDependencies(
                    dataManager, appSettingsManager, ContextUtils.getAppContext(), dateFormatter);
            return (T) new GetRecordingSettingsUseCaseImpl(dependencies);
        }

        if (GetMoreShowTimesUseCase.class.equals(useCase)) {
            // Takes the MRA web service in addition to what recording settings receives.
            GetMoreShowTimesUseCaseImpl.GetMoreShowTimesUseCaseDependencies dependencies = new GetMoreShowTimesUseCaseImpl.GetMoreShowTimesUseCaseDependencies(
                    mraWebService, dataManager, ContextUtils.getAppContext(), dateFormatter, appSettingsManager);
            return (T) new GetMoreShowTimesUseCaseImpl(dependencies);
        }

        if (GetRecordConflictUseCase.class.equals(useCase)) {
            // Needs only the date formatter and the data manager.
            GetRecordConflictUseCaseImpl.GetRecordConflictUseCaseDependencies dependencies = new GetRecordConflictUseCaseImpl.GetRecordConflictUseCaseDependencies(
                    dateFormatter, dataManager);
            return (T) new GetRecordConflictUseCaseImpl(dependencies);
        }

        if (DecentralizeExploreUseCase.class.equals(useCase)) {
            // Receives three explore fetchers. The VOD series fetcher is the same object that the
            // next-episode branch below is given.
            DecentralizeExploreUseCaseImpl.DecentralizeExploreUseCaseImplDependencies dependencies = new DecentralizeExploreUseCaseImpl.DecentralizeExploreUseCaseImplDependencies(
                    enhancedMRAShowFetcher, enhancedVODSeriesFetcher, enhancedVODShowFetcher);
            return (T) new DecentralizeExploreUseCaseImpl(dependencies);
        }

        if (GetGuideChannelsUseCase.class.equals(useCase)) {
            // Combines the channel filter with streaming permission, app settings, the parental
            // controls manager and authentication state.
            GetGuideChannelsUseCaseImpl.GetGuideChannelsUseCaseDependencies dependencies = new GetGuideChannelsUseCaseImpl.GetGuideChannelsUseCaseDependencies(
                    channelsManager, channelFilter, streamingPermissionManager, appSettingsManager, parentalControlsManager,
                    authStateManager);
            return (T) new GetGuideChannelsUseCaseImpl(dependencies);
        }

        if (GetDynamicChannelLiveStateUseCase.class.equals(useCase)) {
            // Needs only the broadcast listing.
            GetDynamicChannelLiveStateUseCaseImpl.Dependencies dependencies = new GetDynamicChannelLiveStateUseCaseImpl.Dependencies(broadcastListing);
            return (T) new GetDynamicChannelLiveStateUseCaseImpl(dependencies);
        }

        if (GetDeepLinkContentUseCase.class.equals(useCase)) {
            // Shares the Flurry helper with the preferences and settings use cases.
            GetDeepLinkContentUseCaseImpl.Dependencies dependencies = new GetDeepLinkContentUseCaseImpl.Dependencies(deepLinkFactory, flurry);
            return (T) new GetDeepLinkContentUseCaseImpl(dependencies);
        }

        if (GetVODNextEpisodeUseCase.class.equals(useCase)) {
            // Pairs the VOD series fetcher with the parental controls controller.
            GetVODNextEpisodeUseCaseImpl.GetVODNextEpisodeUseCaseImplDependencies dependencies = new GetVODNextEpisodeUseCaseImpl.GetVODNextEpisodeUseCaseImplDependencies(enhancedVODSeriesFetcher, parentalControlsController);
            return (T) new GetVODNextEpisodeUseCaseImpl(dependencies);
        }

        if (TeamUseCase.class.equals(useCase)) {
            // Needs only the MRA web service and the authentication state manager.
            TeamUseCaseImpl.TeamUseCaseImplDependencies dependencies = new TeamUseCaseImpl.TeamUseCaseImplDependencies(mraWebService, authStateManager);
            return (T) new TeamUseCaseImpl(dependencies);
        }
        
        // Reached when no branch matched: an unlisted interface, an implementation class passed in
        // place of its interface, or a null argument, since Class.equals(null) is false and so no
        // exception is thrown. Callers must therefore check for null. A new use case only becomes
        // available once a matching branch is added above.
        return null;
    }

}
