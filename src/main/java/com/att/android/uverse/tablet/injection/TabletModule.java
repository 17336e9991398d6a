/*
 * Tells the Guice injector, through configure and the provider methods, which object answers each
 * injected type in the tablet app. Most bindings link an interface to one implementing class. A
 * few concrete classes are scoped as singletons here: the web service, the settings manager, the
 * recording settings cache and both buses. Every interface linked to one of those resolves to that
 * single object, while a class linked from several interfaces without a scope here is shared only
 * under its own scope. The named generic caches are created inside configure and bound as fixed
 * instances, and two classes get static injection. The injector runs configure once while it is
 * built, so all of this is in place before anything is injected, and each provider method runs on
 * every request for its key unless it is marked @Singleton.
 */
package com.att.android.uverse.tablet.injection;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.att.android.IsGoogleDevice;
import com.att.android.uverse.ParentalControlsManager;
import com.att.android.uverse._usecase.explore.vm.conversation.SeriesResourcesProvider;
import com.att.android.uverse._usecase.explore.vm.conversation.SeriesResourcesProviderImpl;
import com.att.android.uverse.analytics.AnalyticsEngine;
import com.att.android.uverse.analytics.AnalyticsEngineProxyImpl;
import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.analytics.NewRelicWrapper;
import com.att.android.uverse.analytics.proxy.AnalyticsEngineProxy;
import com.att.android.uverse.controllers.ChannelExploreCache;
import com.att.android.uverse.controllers.ChannelExploreCacheImpl;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.database.CacheState;
import com.att.android.uverse.database.DVRShowFetcher;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.database.ErrorListener;
import com.att.android.uverse.database.HDFilteringSettingsProvider;
import com.att.android.uverse.database.HomePageSettingsProvider;
import com.att.android.uverse.database.LanguageSettingsProvider;
import com.att.android.uverse.database.LogProvider;
import com.att.android.uverse.database.SponsoredDataUserNotificationSettingsProvider;
import com.att.android.uverse.database.SponsorshipDataProxyProvider;
import com.att.android.uverse.database.SponsorshipDataStateProvider;
import com.att.android.uverse.database.SponsorshipSettingsProvider;
import com.att.android.uverse.database.SupportedNetworkProviderFlags;
import com.att.android.uverse.database.SupportedNetworkProviderFlagsImpl;
import com.att.android.uverse.database.VODSettingsProvider;
import com.att.android.uverse.event.EventBus;
import com.att.android.uverse.event.EventBusImpl;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreMediatorsResolver;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreMediatorsResolverImpl;
import com.att.android.uverse.framework.controller.occurrences.cache.OccurrencesListItemVMsCache;
import com.att.android.uverse.framework.controller.occurrences.cache.OccurrencesListItemVMsCacheImpl;
import com.att.android.uverse.framework.explore.show.fetchers.EnhancedMRAShowFetcherImpl;
import com.att.android.uverse.framework.explore.show.fetchers.EnhancedVODSeriesFetcherImpl;
import com.att.android.uverse.framework.explore.show.fetchers.EnhancedVODShowFetcherImpl;
import com.att.android.uverse.model.CastStringFormatterImpl;
import com.att.android.uverse.model.ImageResourceProviderImpl;
import com.att.android.uverse.model.LiveShowStore;
import com.att.android.uverse.model.ShowStore;
import com.att.android.uverse.model.ShowStringFormatterImpl;
import com.att.android.uverse.mra.AuthenticationErrorHandler;
import com.att.android.uverse.mra.AuthenticationMemberIdProvider;
import com.att.android.uverse.mra.AuthenticationStateManager;
import com.att.android.uverse.mra.DeviceControlProvider;
import com.att.android.uverse.mra.LiveMRAWebService;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.MRAWebServiceDelegate;
import com.att.android.uverse.mra.MyUVerseHomePageContentFetcher;
import com.att.android.uverse.mra.OKHttpClientWrapper;
import com.att.android.uverse.mra.SponsorshipDataAndReportProvider;
import com.att.android.uverse.network.http.HttpClientProvider;
import com.att.android.uverse.nonlinear.NonLinearEventsProvider;
import com.att.android.uverse.nonlinear.NonLinearEventsProviderArgsFactory;
import com.att.android.uverse.nonlinear.NonLinearEventsProviderArgsFactoryImpl;
import com.att.android.uverse.nonlinear.NonLinearEventsProviderImpl;
import com.att.android.uverse.quickplay.VodState;
import com.att.android.uverse.repository.channels.DuplicatedChannelsProvider;
import com.att.android.uverse.repository.favorites.FavoriteStateModifier;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.repository.settings.HDSettings;
import com.att.android.uverse.tablet.CellularStreamingPolicy;
import com.att.android.uverse.tablet.CellularStreamingPolicyImpl;
import com.att.android.uverse.tablet.ChannelsManager;
import com.att.android.uverse.tablet.ChannelsProvider;
import com.att.android.uverse.tablet.DynamicChannelHelper;
import com.att.android.uverse.tablet.DynamicChannelHelperImpl;
import com.att.android.uverse.tablet.FavoriteStatePMsCache;
import com.att.android.uverse.tablet.FavoriteStatePMsCacheImpl;
import com.att.android.uverse.tablet.FavoritesCache;
import com.att.android.uverse.tablet.FavoritesCacheImpl;
import com.att.android.uverse.tablet.FavoritesCacheProvider;
import com.att.android.uverse.tablet.FavoritesManager;
import com.att.android.uverse.tablet.FavoritesManagerImpl;
import com.att.android.uverse.tablet.ParentalControlsController;
import com.att.android.uverse.tablet.ParentalControlsMatureContentManager;
import com.att.android.uverse.tablet.ParentalControlsProvider;
import com.att.android.uverse.tablet.UnlockedList;
import com.att.android.uverse.tablet.VODUnlockedVerifier;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProviderImpl;
import com.att.android.uverse.tablet.activities.home.HomePageContentCache;
import com.att.android.uverse.tablet.activities.home.HomePageContentCacheWithTimeToLive;
import com.att.android.uverse.tablet.activities.home.HomePageContentRefreshTimeCalculator;
import com.att.android.uverse.tablet.activities.home.HomePageContentRefreshTimeCalculatorImpl;
import com.att.android.uverse.tablet.activities.onnow.OutOfHomeProvider;
import com.att.android.uverse.tablet.activities.onnow.ShowStreamingPermission;
import com.att.android.uverse.tablet.activities.onnow.ShowStreamingPolicy;
import com.att.android.uverse.tablet.activities.onnow.StreamingPermissionManager;
import com.att.android.uverse.tablet.activities.search.SearchResultsCacheImpl;
import com.att.android.uverse.tablet.activities.search.SearchResultsFragmentTilesCache;
import com.att.android.uverse.tablet.caches.CastPresentationModelCache;
import com.att.android.uverse.tablet.caches.CastPresentationModelCacheImpl;
import com.att.android.uverse.tablet.caches.EnhancedShowPresentationModelCache;
import com.att.android.uverse.tablet.caches.EnhancedShowPresentationModelCacheImpl;
import com.att.android.uverse.tablet.caches.GuideChannelPresentationModelCache;
import com.att.android.uverse.tablet.caches.GuideChannelPresentationModelCacheImpl;
import com.att.android.uverse.tablet.caches.RecordOptionsPresentationModelCache;
import com.att.android.uverse.tablet.caches.RecordSubOptionsPresentationModelCache;
import com.att.android.uverse.tablet.caches.RecordingSettingsPresentationModelCache;
import com.att.android.uverse.tablet.caches.RecordingSettingsPresentationModelCacheImpl;
import com.att.android.uverse.tablet.caches.SearchTextSummaryPresentationModelCache;
import com.att.android.uverse.tablet.caches.SearchTextSummaryPresentationModelCacheImpl;
import com.att.android.uverse.tablet.caches.TeamPresentationModelCache;
import com.att.android.uverse.tablet.caches.TeamPresentationModelCacheImpl;
import com.att.android.uverse.tablet.caches.SinglePresentationModelCache;
import com.att.android.uverse.tablet.usecase.ondemand.cache.VODCache;
import com.att.android.uverse.tablet.usecase.ondemand.cache.VODKeyValueCache;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODNetworkPresentationModel;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODNetworkShowsGroupPresentationModel;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODShowPresentationModel;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODWatchedPresentationModel;
import com.att.android.uverse.tablet.usecase.recording_settings.more_showtimes.presentation.MoreShowTimesPresentationModel;
import com.att.android.uverse.tablet.usecase.recording_settings.record_conflict.presentation.RecordConflictsPresentationModel;
import com.att.android.uverse.tablet.database.LinkedDataManager;
import com.att.android.uverse.tablet.database.LiveErrorListener;
import com.att.android.uverse.tablet.livetv.manager.LiveTokenAndHeartbeatManager;
import com.att.android.uverse.tablet.livetv.model.ILiveTokenAndHeartbeatManager;
import com.att.android.uverse.tablet.livetv.player.DefaultLiveTVPlayerFactory;
import com.att.android.uverse.tablet.livetv.player.LiveTVPlayerFactory;
import com.att.android.uverse.tablet.mra.AuthenticationChangeNotifier;
import com.att.android.uverse.tablet.mra.AuthenticationState;
import com.att.android.uverse.tablet.mra.CacheMonitorState;
import com.att.android.uverse.tablet.mra.SponsoredAppManager;
import com.att.android.uverse.tablet.mra.SponsoredAppProvider;
import com.att.android.uverse.tablet.mra.TabletAuthenticationErrorHandler;
import com.att.android.uverse.tablet.mra.TabletMRAWebServiceDelegate;
import com.att.android.uverse.tablet.notification.GCMNotificationsRegistrar;
import com.att.android.uverse.tablet.notification.NotificationsRegistrar;
import com.att.android.uverse.tablet.players.implementations.VideoPlayerLogicProviderFactory;
import com.att.android.uverse.tablet.players.implementations.VideoPlayerProviderFactory;
import com.att.android.uverse.tablet.players.interfaces.IVideoPlayerProviderFactory;
import com.att.android.uverse.tablet.players.interfaces.IVideoPlayerStateProviderFactory;
import com.att.android.uverse.tablet.prefs.LiveAppSettingsManager;
import com.att.android.uverse.tablet.prefs.LiveCacheMonitorState;
import com.att.android.uverse.tablet.prefs.TabletAuthenticationStateManager;
import com.att.android.uverse.tablet.prefs.TabletSavedStateSettings;
import com.att.android.uverse.tablet.quickplay.QPImageDownloader;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.quickplay.QuickPlayManager;
import com.att.android.uverse.tablet.quickplay.VodStateManager;
import com.att.android.uverse.tablet.quickplay.analytics.ReportingAgent;
import com.att.android.uverse.tablet.quickplay.analytics.impl.NewRelicReportingAgent;
import com.att.android.uverse.tablet.recording.RecordingAdapterImageLoaderHelperProvider;
import com.att.android.uverse.tablet.recording.RecordingAdapterImageLoaderHelperProviderImpl;
import com.att.android.uverse.tablet.recording.RecordingPresentationModelCache;
import com.att.android.uverse.tablet.recording.RecordingPresentationModelCacheImpl;
import com.att.android.uverse.tablet.recording.settings.models.RecordActionsDvrManager;
import com.att.android.uverse.tablet.recording.settings.models.RecordActionsManager;
import com.att.android.uverse.tablet.remote.RemoteConnector;
import com.att.android.uverse.tablet.remote.RemoteConnectorController;
import com.att.android.uverse.tablet.remote.UVERemoteConnector;
import com.att.android.uverse.tablet.sponsorship.CheckSponsorshipGatewayImpl;
import com.att.android.uverse.tablet.sponsorship.SetSponsorshipGatewayImpl;
import com.att.android.uverse.tablet.ui_services.GlideImageViewLoader;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelCurrentShowProvider;
import com.att.android.uverse.tablet.usecase.channels.explore.services.server.ChannelScheduledShowsFetcher;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelExplorePMStringsProvider;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelExplorePMStringsProviderImpl;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelLogoProvider;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelLogoProviderImpl;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactory;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactoryImpl;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedMRAShowFetcher;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedVODSeriesFetcher;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedVODShowFetcher;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteChannelsProvider;
import com.att.android.uverse.tablet.usecase.impl.UseCaseProviderImpl;
import com.att.android.uverse.tablet.usecase.live.resources_provider.LiveChannelStringResources;
import com.att.android.uverse.tablet.usecase.live.resources_provider.LiveChannelStringResourcesImpl;
import com.att.android.uverse.tablet.usecase.ondemand.cache.SubscribedVODNetworksCache;
import com.att.android.uverse.tablet.usecase.ondemand.cache.SubscribedVODNetworksCacheImpl;
import com.att.android.uverse.tablet.usecase.ondemand.cache.TileImageURLProviderCache;
import com.att.android.uverse.tablet.usecase.ondemand.cache.VODNetworksImageURLProviderCache;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODCatalogFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODMoviesFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworkShowsFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworkShowsGroupedFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworksDataSourceFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODSubscribedNetworksFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODTVShowsFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.utils.VODNetworksSubscriptionResolver;
import com.att.android.uverse.tablet.usecase.ondemand.utils.VODNetworksSubscriptionResolverImpl;
import com.att.android.uverse.tablet.usecase.provider.UseCaseDependenciesProvider;
import com.att.android.uverse.tablet.usecase.provider.UseCaseDependenciesProviderImpl;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.usecase.recording.recordings.data.RecordingDataFetcher;
import com.att.android.uverse.tablet.usecase.recording.recordings.data.ShowRecordingsDataFetcher;
import com.att.android.uverse.tablet.usecase.settings.hidden_features.ClipboardProvider;
import com.att.android.uverse.tablet.usecase.settings.hidden_features.ClipboardProviderImpl;
import com.att.android.uverse.tablet.usecase.settings.hidden_features.ConfigProvider;
import com.att.android.uverse.tablet.usecase.settings.hidden_features.ConfigProviderImpl;
import com.att.android.uverse.tablet.usecase.sponsorship.CheckSponsorshipGateway;
import com.att.android.uverse.tablet.usecase.sponsorship.MetaDataAppProvider;
import com.att.android.uverse.tablet.usecase.sponsorship.SetSponsorshipGateway;
import com.att.android.uverse.tablet.usecase.watch.resources_provider.EnhancedShowConfigurableStringResources;
import com.att.android.uverse.tablet.usecase.watch.resources_provider.EnhancedShowConfigurableStringResourcesImpl;
import com.att.android.uverse.tablet.util.CastStringFormatter;
import com.att.android.uverse.tablet.util.ChannelFilter;
import com.att.android.uverse.tablet.util.DateFormatter;
import com.att.android.uverse.tablet.util.DateFormatterImpl;
import com.att.android.uverse.tablet.util.ImageResourceProvider;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.tablet.util.TimeProvider;
import com.att.android.uverse.tablet.util.TimeProviderImpl;
import com.att.android.uverse.tablet.util.UnenforcedBus;
import com.att.android.uverse.tablet.vod.AuthorizeWatchSession;
import com.att.android.uverse.tablet.vod.VODDatabaseDownloader;
import com.att.android.uverse.tablet.vod.VODDatabaseDownloaderImpl;
import com.att.android.uverse.tablet.vod.VODDatabaseSyncManager;
import com.att.android.uverse.tablet.vod.VODDatabaseSyncManagerImpl;
import com.att.android.uverse.tablet.vod.WatchNowPinDeposit;
import com.att.android.uverse.tablet.vod.players.authorization.VODPlayerAuthorizationManager;
import com.att.android.uverse.tablet.vod.players.authorization.VODPlayerAuthorizationManagerImpl;
import com.att.android.uverse.tablet.vod.watched.VODWatchedManager;
import com.att.android.uverse.tablet.vod.watched.VODWatchedManagerImpl;
import com.att.android.uverse.tablet.vod.watched.VODWatchedRepository;
import com.att.android.uverse.tablet.vod.watched.VODWatchedRepositoryImpl;
import com.att.android.uverse.util.AccessibilityState;
import com.att.android.uverse.util.AccessibilityStateImpl;
import com.att.android.uverse.util.ILogoutHelper;
import com.att.android.uverse.util.LogUtilNonStatic;
import com.att.android.uverse.util.LogoutHelper;
import com.att.android.uverse.util.UtilityContext;
import com.att.android.uverse.views.explore.population.helper.PercentageWatchedLoader;
import com.att.android.uverse.views.explore.population.helper.PercentageWatchedLoaderImpl;
import com.att.android.uverse.wearable.WearableManager;
import com.att.android.uverse.wearable.WearableManagerImpl;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;
import com.google.inject.name.Names;
import com.squareup.otto.Bus;

import java.util.concurrent.Executor;

import injected.UseCaseProviderBindingAnnotation;
import roboguice.inject.SharedPreferencesName;

/**
 * The tablet app's bindings: each interface that the app injects, bound to the implementation
 * that the tree holds. A class that implements several of them is one singleton behind all of
 * them. RoboGuice reads this module from the manifest's roboguice.modules meta-data. The QuickPlay
 * library's manager is QuickPlayUnavailable's (see there).
 */
public class TabletModule extends AbstractModule {

    /**
     * Guice calls this once while it builds the injector. A key bound twice, here or by another
     * module in the same injector, makes injector creation fail, so an interface may appear only
     * once for a given annotation.
     */
    @Override
    protected void configure() {
        // two event buses: Otto's own (main thread only) and the one posted to from any thread
        bind(UnenforcedBus.class).in(Singleton.class);
        // The singleton scope is what makes this a single bus. Without it, each injection point
        // would get its own Bus, and an event posted on one would reach no subscriber registered
        // on another. On this default Otto instance, register, unregister and post called off the
        // main thread throw IllegalStateException rather than being queued.
        bind(Bus.class).in(Singleton.class);
        // toInstance binds the process-wide AsyncTask pool itself, not a new pool. Work run
        // through an injected Executor therefore shares its threads with AsyncTasks executed on
        // that pool and competes with them. Nothing in this module creates or shuts down a pool.
        bind(Executor.class).toInstance(AsyncTask.THREAD_POOL_EXECUTOR);

        // back end, session and settings
        bind(LiveMRAWebService.class).in(Singleton.class);
        // LiveMRAWebService is scoped as a singleton just above, so this interface and each one
        // linked to it below resolve to that one instance, and state it holds is seen alike
        // through any of them. Dropping that scope would give each interface, and each injection
        // point, a separate web service object.
        bind(MRAWebService.class).to(LiveMRAWebService.class);
        bind(MyUVerseHomePageContentFetcher.class).to(LiveMRAWebService.class);
        // The use-case fetchers for a channel's scheduled shows and for subscribed on-demand
        // networks go straight to the web service, not through the data manager bound further
        // down.
        bind(ChannelScheduledShowsFetcher.class).to(LiveMRAWebService.class);
        bind(VODSubscribedNetworksFetcher.class).to(LiveMRAWebService.class);
        bind(DeviceControlProvider.class).to(LiveMRAWebService.class);
        bind(SponsorshipDataAndReportProvider.class).to(LiveMRAWebService.class);
        bind(MetaDataAppProvider.class).to(LiveMRAWebService.class);
        // The delegate and the authentication change notifier both link to
        // TabletMRAWebServiceDelegate, but this module gives that class no scope. The two
        // therefore get one object only if the class is scoped on its own, and the same holds for
        // the three authentication bindings to TabletAuthenticationStateManager below.
        bind(MRAWebServiceDelegate.class).to(TabletMRAWebServiceDelegate.class);
        bind(AuthenticationChangeNotifier.class).to(TabletMRAWebServiceDelegate.class);
        bind(AuthenticationErrorHandler.class).to(TabletAuthenticationErrorHandler.class);
        // Anything that injects HttpClientProvider gets OKHttpClientWrapper, so swapping the HTTP
        // client for those callers takes a change here rather than at each call site.
        bind(HttpClientProvider.class).to(OKHttpClientWrapper.class);
        bind(AuthenticationState.class).to(TabletAuthenticationStateManager.class);
        bind(AuthenticationStateManager.class).to(TabletAuthenticationStateManager.class);
        bind(AuthenticationMemberIdProvider.class).to(TabletAuthenticationStateManager.class);
        bind(LiveAppSettingsManager.class).in(Singleton.class);
        // LiveAppSettingsManager is a singleton from the binding just above. Every settings
        // interface from here down to HDFilteringSettingsProvider reaches that same object, so a
        // setting changed through one interface is changed on the object the others read.
        bind(AppSettingsManager.class).to(LiveAppSettingsManager.class);
        bind(TabletSavedStateSettings.class).to(LiveAppSettingsManager.class);
        bind(SponsorshipDataStateProvider.class).to(LiveAppSettingsManager.class);
        bind(SponsorshipSettingsProvider.class).to(LiveAppSettingsManager.class);
        bind(SponsorshipDataProxyProvider.class).to(LiveAppSettingsManager.class);
        bind(SponsoredDataUserNotificationSettingsProvider.class).to(LiveAppSettingsManager.class);
        bind(LanguageSettingsProvider.class).to(LiveAppSettingsManager.class);
        bind(VODSettingsProvider.class).to(LiveAppSettingsManager.class);
        bind(HomePageSettingsProvider.class).to(LiveAppSettingsManager.class);
        bind(HDSettings.class).to(LiveAppSettingsManager.class);
        bind(HDFilteringSettingsProvider.class).to(LiveAppSettingsManager.class);
        bind(CacheMonitorState.class).to(LiveCacheMonitorState.class);
        bind(SupportedNetworkProviderFlags.class).to(SupportedNetworkProviderFlagsImpl.class);
        bind(ILogoutHelper.class).to(LogoutHelper.class);
        bind(ErrorListener.class).to(LiveErrorListener.class);
        bind(LogProvider.class).to(LogUtilNonStatic.class);
        bind(NotificationsRegistrar.class).to(GCMNotificationsRegistrar.class);

        // program guide, on-demand and recordings data
        bind(DataManager.class).to(LinkedDataManager.class);
        // CacheState and each fetcher down to VODNetworkShowsFetcher link to LinkedDataManager, as
        // DataManager does, and this module gives that class no scope. Guide, recordings and
        // on-demand readers work on one data manager only if the class is a singleton by its own
        // scope.
        bind(CacheState.class).to(LinkedDataManager.class);
        bind(DVRShowFetcher.class).to(LinkedDataManager.class);
        bind(RecordingDataFetcher.class).to(LinkedDataManager.class);
        bind(ShowRecordingsDataFetcher.class).to(LinkedDataManager.class);
        bind(ChannelCurrentShowProvider.class).to(LinkedDataManager.class);
        bind(VODCatalogFetcher.class).to(LinkedDataManager.class);
        bind(VODTVShowsFetcher.class).to(LinkedDataManager.class);
        bind(VODMoviesFetcher.class).to(LinkedDataManager.class);
        bind(VODNetworksDataSourceFetcher.class).to(LinkedDataManager.class);
        bind(VODNetworkShowsGroupedFetcher.class).to(LinkedDataManager.class);
        bind(VODNetworkShowsFetcher.class).to(LinkedDataManager.class);
        // Downloading and syncing the on-demand database are separate bindings to separate
        // classes, so either implementation can be replaced without touching the other or the data
        // manager above.
        bind(VODDatabaseDownloader.class).to(VODDatabaseDownloaderImpl.class);
        bind(VODDatabaseSyncManager.class).to(VODDatabaseSyncManagerImpl.class);
        bind(ShowStore.class).to(LiveShowStore.class);
        bind(ChannelsProvider.class).to(ChannelsManager.class);
        bind(DuplicatedChannelsProvider.class).to(ChannelsManager.class);
        bind(DynamicChannelHelper.class).to(DynamicChannelHelperImpl.class);
        bind(NonLinearEventsProvider.class).to(NonLinearEventsProviderImpl.class);
        bind(NonLinearEventsProviderArgsFactory.class).to(NonLinearEventsProviderArgsFactoryImpl.class);
        bind(EnhancedMRAShowFetcher.class).to(EnhancedMRAShowFetcherImpl.class);
        bind(EnhancedVODShowFetcher.class).to(EnhancedVODShowFetcherImpl.class);
        bind(EnhancedVODSeriesFetcher.class).to(EnhancedVODSeriesFetcherImpl.class);
        bind(SubscribedVODNetworksCache.class).to(SubscribedVODNetworksCacheImpl.class);
        bind(VODNetworksSubscriptionResolver.class).to(VODNetworksSubscriptionResolverImpl.class);
        bind(TileImageURLProviderCache.class).to(VODNetworksImageURLProviderCache.class);
        bind(VODWatchedManager.class).to(VODWatchedManagerImpl.class);
        bind(VODWatchedRepository.class).to(VODWatchedRepositoryImpl.class);
        bind(VodState.class).to(VodStateManager.class);
        // The scope is set on this binding, so every injection of QuickPlayManager gets the same
        // LibraryManager, while injecting LibraryManager by its class would not be covered by it.
        // Right after creating it, Guice calls its @Inject initialize, which only obtains the
        // library's instance for the application context. After that, startQPLibrary only logs,
        // the reset, stop, restart and Wi-Fi calls do nothing, and the version is an empty string.
        bind(QuickPlayManager.class).to(QuickPlayUnavailable.LibraryManager.class).in(Singleton.class);
        bind(QPImageURLProvider.class).to(QPImageDownloader.class);
        bind(PercentageWatchedLoader.class).to(PercentageWatchedLoaderImpl.class);
        bind(RecordActionsManager.class).to(RecordActionsDvrManager.class);

        // use cases
        bind(UseCaseProvider.class).to(UseCaseProviderImpl.class);
        // The dependencies provider bound here is also the argument that Guice passes to that
        // annotated provider method.
        bind(UseCaseDependenciesProvider.class).to(UseCaseDependenciesProviderImpl.class);
        bind(GetEnhancedShowUseCaseArgsFactory.class).to(GetEnhancedShowUseCaseArgsFactoryImpl.class);
        bind(CheckSponsorshipGateway.class).to(CheckSponsorshipGatewayImpl.class);
        bind(SetSponsorshipGateway.class).to(SetSponsorshipGatewayImpl.class);
        bind(ClipboardProvider.class).to(ClipboardProviderImpl.class);
        bind(ConfigProvider.class).to(ConfigProviderImpl.class);
        bind(SeriesResourcesProvider.class).to(SeriesResourcesProviderImpl.class);

        // favorites, parental controls, streaming rules
        bind(FavoritesManager.class).to(FavoritesManagerImpl.class);
        // FavoritesManagerImpl answers the manager, the state-reading, the state-changing and the
        // favorite-channels interfaces. A change made through FavoriteStateModifier shows through
        // FavoriteStateProvider on the same object only when both injections reach one instance,
        // which rests on the class's own scope because none is set here.
        bind(FavoriteStateProvider.class).to(FavoritesManagerImpl.class);
        bind(FavoriteStateModifier.class).to(FavoritesManagerImpl.class);
        bind(FavoriteChannelsProvider.class).to(FavoritesManagerImpl.class);
        // The favorites cache and its provider interface likewise both link to FavoritesCacheImpl
        // with no scope from this module.
        bind(FavoritesCache.class).to(FavoritesCacheImpl.class);
        bind(FavoritesCacheProvider.class).to(FavoritesCacheImpl.class);
        bind(FavoriteStatePMsCache.class).to(FavoriteStatePMsCacheImpl.class);
        bind(ParentalControlsProvider.class).to(ParentalControlsController.class);
        bind(ParentalControlsManager.class).to(ParentalControlsMatureContentManager.class);
        bind(VODUnlockedVerifier.class).to(UnlockedList.class);
        bind(WatchNowPinDeposit.class).to(AuthorizeWatchSession.class);
        bind(VODPlayerAuthorizationManager.class).to(VODPlayerAuthorizationManagerImpl.class);
        bind(CellularStreamingPolicy.class).to(CellularStreamingPolicyImpl.class);
        // ShowStreamingPolicy and OutOfHomeProvider link to different classes, so they are always
        // distinct objects, even though both sit in the on-now package.
        bind(ShowStreamingPolicy.class).to(ShowStreamingPermission.class);
        bind(OutOfHomeProvider.class).to(StreamingPermissionManager.class);

        // players, remote, second screen
        bind(LiveTVPlayerFactory.class).to(DefaultLiveTVPlayerFactory.class);
        bind(ILiveTokenAndHeartbeatManager.class).to(LiveTokenAndHeartbeatManager.class);
        bind(IVideoPlayerStateProviderFactory.class).to(VideoPlayerLogicProviderFactory.class);
        bind(IVideoPlayerProviderFactory.class).to(VideoPlayerProviderFactory.class);
        bind(ReportingAgent.class).to(NewRelicReportingAgent.class);
        // The remote connector and its controller interface both link to UVERemoteConnector with
        // no scope set here, so they reach one connector only when that class is scoped on its
        // own.
        bind(RemoteConnector.class).to(UVERemoteConnector.class);
        bind(RemoteConnectorController.class).to(UVERemoteConnector.class);
        bind(SponsoredAppProvider.class).to(SponsoredAppManager.class);
        bind(WearableManager.class).to(WearableManagerImpl.class);

        // analytics
        bind(INewRelicWrapper.class).to(NewRelicWrapper.class);
        // AnalyticsEngine and AnalyticsEngineProxy both resolve to AnalyticsEngineProxyImpl, so
        // the interface a class injects does not change the implementation it gets.
        bind(AnalyticsEngine.class).to(AnalyticsEngineProxyImpl.class);
        bind(AnalyticsEngineProxy.class).to(AnalyticsEngineProxyImpl.class);
        bind(EventBus.class).to(EventBusImpl.class);
        bind(AccessibilityState.class).to(AccessibilityStateImpl.class);

        // screens' caches, formatters and resources
        bind(BackgroundExecutorProvider.class).to(BackgroundExecutorProviderImpl.class);
        bind(ImageViewLoader.class).to(GlideImageViewLoader.class);
        // A cache bound without a scope, like this one and most in this group, is shared between
        // screens only if its class carries its own singleton scope. Otherwise each injection
        // point gets a fresh, empty cache.
        bind(HomePageContentCache.class).to(HomePageContentCacheWithTimeToLive.class);
        bind(HomePageContentRefreshTimeCalculator.class).to(HomePageContentRefreshTimeCalculatorImpl.class);
        bind(SearchResultsFragmentTilesCache.class).to(SearchResultsCacheImpl.class);
        bind(SearchTextSummaryPresentationModelCache.class).to(SearchTextSummaryPresentationModelCacheImpl.class);
        bind(EnhancedShowPresentationModelCache.class).to(EnhancedShowPresentationModelCacheImpl.class);
        bind(GuideChannelPresentationModelCache.class).to(GuideChannelPresentationModelCacheImpl.class);
        bind(CastPresentationModelCache.class).to(CastPresentationModelCacheImpl.class);
        bind(TeamPresentationModelCache.class).to(TeamPresentationModelCacheImpl.class);
        // This class is scoped here, not just linked, so the recording settings, record options
        // and record sub-options caches below are one object. Whatever one screen stores through
        // one of those interfaces is held by the object the others read. Without this binding,
        // each interface would get its own empty cache.
        bind(RecordingSettingsPresentationModelCacheImpl.class).in(Singleton.class);
        bind(RecordingSettingsPresentationModelCache.class).to(RecordingSettingsPresentationModelCacheImpl.class);
        bind(RecordOptionsPresentationModelCache.class).to(RecordingSettingsPresentationModelCacheImpl.class);
        bind(RecordSubOptionsPresentationModelCache.class).to(RecordingSettingsPresentationModelCacheImpl.class);
        bind(RecordingPresentationModelCache.class).to(RecordingPresentationModelCacheImpl.class);
        bind(RecordingAdapterImageLoaderHelperProvider.class).to(RecordingAdapterImageLoaderHelperProviderImpl.class);
        bind(OccurrencesListItemVMsCache.class).to(OccurrencesListItemVMsCacheImpl.class);
        bind(ChannelExploreCache.class).to(ChannelExploreCacheImpl.class);
        bind(ShowExploreMediatorsResolver.class).to(ShowExploreMediatorsResolverImpl.class);
        bind(ChannelLogoProvider.class).to(ChannelLogoProviderImpl.class);
        bind(ChannelExplorePMStringsProvider.class).to(ChannelExplorePMStringsProviderImpl.class);
        bind(LiveChannelStringResources.class).to(LiveChannelStringResourcesImpl.class);
        bind(EnhancedShowConfigurableStringResources.class).to(EnhancedShowConfigurableStringResourcesImpl.class);
        bind(ShowStringFormatter.class).to(ShowStringFormatterImpl.class);
        bind(CastStringFormatter.class).to(CastStringFormatterImpl.class);
        bind(ImageResourceProvider.class).to(ImageResourceProviderImpl.class);
        bind(DateFormatter.class).to(DateFormatterImpl.class);
        bind(TimeProvider.class).to(TimeProviderImpl.class);
        // a guide filter read back from saved state is made anew by the injector
        requestStaticInjection(ChannelFilter.class);
        // As with ChannelFilter, Guice sets the static members of ChannelLogoFetcher that are
        // marked @Inject once, while the injector is being built. Static code that runs before
        // that sees them unset.
        requestStaticInjection(com.att.android.uverse.tablet.mra.ChannelLogoFetcher.class);

        // the named caches each screen keeps its presentation models in, one per name
        bind(new TypeLiteral<VODCache<VODNetworkPresentationModel>>() { })
                .annotatedWith(Names.named("VODNetworksCache")).toInstance(new VODCache<VODNetworkPresentationModel>());
        // The anonymous TypeLiteral subclass keeps the type argument that erasure would drop, so
        // VODCache<VODShowPresentationModel> is a different key from
        // VODCache<VODNetworkPresentationModel>. The movies cache here and the TV shows cache next
        // have the same type, and only the name string keeps them apart.
        bind(new TypeLiteral<VODCache<VODShowPresentationModel>>() { })
                .annotatedWith(Names.named("VODMoviesCache")).toInstance(new VODCache<VODShowPresentationModel>());
        // Each toInstance cache is created once, while the module is configured, and then lives as
        // long as the injector, so its contents outlast the screens that fill it. No scope applies
        // and there is no second instance under the same name.
        bind(new TypeLiteral<VODCache<VODShowPresentationModel>>() { })
                .annotatedWith(Names.named("VODTVShowsCache")).toInstance(new VODCache<VODShowPresentationModel>());
        bind(new TypeLiteral<VODCache<VODWatchedPresentationModel>>() { })
                .annotatedWith(Names.named("VODWatchedCache")).toInstance(new VODCache<VODWatchedPresentationModel>());
        // The @Named value is part of the key. An injection point must spell the name exactly as
        // written here, because a differently spelled name is a different key and does not reach
        // this instance.
        bind(new TypeLiteral<VODKeyValueCache<VODShowPresentationModel>>() { })
                .annotatedWith(Names.named("VODNetworkShowsCache")).toInstance(new VODKeyValueCache<VODShowPresentationModel>());
        // Its Integer type argument alone already sets it apart from the shows cache above.
        // Injection still needs the name, though, because the binding is registered only with it.
        bind(new TypeLiteral<VODKeyValueCache<Integer>>() { })
                .annotatedWith(Names.named("VODNetworkShowFlagsCache")).toInstance(new VODKeyValueCache<Integer>());
        bind(new TypeLiteral<VODKeyValueCache<VODNetworkShowsGroupPresentationModel>>() { })
                .annotatedWith(Names.named("VODNetworkShowsGroupedCache")).toInstance(new VODKeyValueCache<VODNetworkShowsGroupPresentationModel>());
        // These two caches are bound like the on-demand caches: one instance made here, reachable
        // only with the type and the name together.
        bind(new TypeLiteral<SinglePresentationModelCache<MoreShowTimesPresentationModel>>() { })
                .annotatedWith(Names.named("MoreShowTimesPresentationModel")).toInstance(new SinglePresentationModelCache<MoreShowTimesPresentationModel>());
        // The name reads RecordConflictPresentationModel, without the s in the class
        // RecordConflictsPresentationModel, and injection points must use that exact string.
        bind(new TypeLiteral<SinglePresentationModelCache<RecordConflictsPresentationModel>>() { })
                .annotatedWith(Names.named("RecordConflictPresentationModel")).toInstance(new SinglePresentationModelCache<RecordConflictsPresentationModel>());
    }

    /** The use cases looked up in the class-to-provider map. */
    @Provides
    @Singleton
    @UseCaseProviderBindingAnnotation
    UseCaseProvider provideUseCaseProviderMap(UseCaseDependenciesProvider useCaseDependenciesProvider) {
        // The fully qualified name picks the UseCaseProviderImpl in the provider package, not the
        // one imported from the impl package. Built with new rather than by the injector, this
        // instance gets only its constructor argument and no field or method injection. @Singleton
        // makes this annotated key one instance for the injector's lifetime.
        return new com.att.android.uverse.tablet.usecase.provider.UseCaseProviderImpl(useCaseDependenciesProvider);
    }

    /** The injected settings' own file, named after the package, where the application reads the last version. */
    @Provides
    @SharedPreferencesName
    String provideSharedPreferencesName(Application application) {
        // RoboGuice uses this string as the file name for the SharedPreferences it injects.
        // Changing it points injected preferences at a different, initially empty file, and values
        // saved under the old name go unread.
        return application.getPackageName();
    }

    /** The application context, with a handler on the main thread. */
    @Provides
    @Singleton
    UtilityContext provideUtilityContext(Application application) {
        // A handler built on the main looper runs posted work on the UI thread whichever thread
        // posts it. Holding the Application, which lives as long as the process, keeps this
        // singleton from referencing a shorter-lived activity.
        return new UtilityContext(application, new Handler(Looper.getMainLooper()));
    }

    /**
     * Push notifications need Google Play services on the device.
     */
    @Provides
    @IsGoogleDevice
    boolean provideIsGoogleDevice(Context context) {
        // Only SUCCESS gives true. For example, a device where Play services are missing, disabled
        // or in need of an update returns another code and gives false. The method is unscoped, so
        // the check runs again at each injection and can change after the user installs or updates
        // Play services.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
