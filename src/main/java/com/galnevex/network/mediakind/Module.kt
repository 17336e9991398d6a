/*
 * Wires the network layer into Koin by building one shared OkHttpClient, Gson and Retrofit,
 * creating each API interface as a Retrofit proxy from that Retrofit, and assembling data sources
 * and use cases on top through constructor injection. A request travels from a use case through a
 * data source to a Retrofit proxy, then through the five OkHttp interceptors in the order they are
 * added. Only ParentalFactory, OkHttpClient, Gson, Retrofit, GetEpgUseCase and
 * AppWebSocketObserver are singles. Every other definition is a factory, so each resolution builds
 * a fresh object and any state inside it is not shared. Values fetched by named qualifier must be
 * present in the Koin graph when these definitions are resolved.
 */
package com.galnevex.network.mediakind

import com.example.kmmlibrarysample.network.usecases.live.GetEpgUseCase
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galnevex.common.domain.ParentalFactory
import com.galnevex.network.cloud.DoHaloLoginUseCase
import com.galnevex.network.cloud.DoLoginUseCase
import com.galnevex.network.cloud.DoLogoutAndForceGoToMainUseCase
import com.galnevex.network.cloud.DoLogoutUseCase
import com.galnevex.network.cloud.DoRefreshTokenUseCase
import com.galnevex.network.cloud.GetAccountInfoUseCase
import com.galnevex.network.cloud.ResetCacheUseCase
import com.galnevex.network.cloud.datasource.AnalyticRemoteDataSource
import com.galnevex.network.cloud.datasource.ApiServiceDataSource
import com.galnevex.network.cloud.datasource.AssetRemoteDataSource
import com.galnevex.network.cloud.datasource.BlocksElementsRemoteDataSource
import com.galnevex.network.cloud.datasource.BookmarkRemoteDataSource
import com.galnevex.network.cloud.datasource.CarouselElementsRemoteDataSource
import com.galnevex.network.cloud.datasource.CastRemoteDataSource
import com.galnevex.network.cloud.datasource.CategoryRemoteDataSource
import com.galnevex.network.cloud.datasource.ConfigurationRemoteDataSource
import com.galnevex.network.cloud.datasource.DevicesRemoteDataSource
import com.galnevex.network.cloud.datasource.DvrDataSource
import com.galnevex.network.cloud.datasource.ExtraInfoDataSource
import com.galnevex.network.cloud.datasource.FavouriteChannelsDataSource
import com.galnevex.network.cloud.datasource.FilterRemoteBySectionDataSource
import com.galnevex.network.cloud.datasource.ILiveFilterRemoteDataSource
import com.galnevex.network.cloud.datasource.LicenseRemoteDataSource
import com.galnevex.network.cloud.datasource.LoginRemoteDataSource
import com.galnevex.network.cloud.datasource.LogoutRemoteDataSource
import com.galnevex.network.cloud.datasource.MenuElementsRemoteDataSource
import com.galnevex.network.cloud.datasource.NotificationsRemoteDataSource
import com.galnevex.network.cloud.datasource.PPVRemotePackagesDataSource
import com.galnevex.network.cloud.datasource.ParentalRatingsRemoteDataSource
import com.galnevex.network.cloud.datasource.PaymentMethodRemoteDataSource
import com.galnevex.network.cloud.datasource.PaymentRepositoryDataSource
import com.galnevex.network.cloud.datasource.PinRemoteDataSource
import com.galnevex.network.cloud.datasource.ProfileRemoteDataSource
import com.galnevex.network.cloud.datasource.ProfilesSelectorBackgroundImagesRemoteDataSource
import com.galnevex.network.cloud.datasource.RailsDataSource
import com.galnevex.network.cloud.datasource.RecordingRemoteDataSource
import com.galnevex.network.cloud.datasource.RecoveryPasswordDataSource
import com.galnevex.network.cloud.datasource.RemindersRemoteDataSource
import com.galnevex.network.cloud.datasource.RemoteUserBalanceDataSource
import com.galnevex.network.cloud.datasource.ScheduleRemoteDataSource
import com.galnevex.network.cloud.datasource.SearchRemoteDataSource
import com.galnevex.network.cloud.datasource.SessionRemoteDataSource
import com.galnevex.network.cloud.datasource.SettingElementsRemoteDataSource
import com.galnevex.network.cloud.datasource.SubscriptionOfferDataSource
import com.galnevex.network.cloud.datasource.SubscriptionsRemoteDataSource
import com.galnevex.network.cloud.datasource.UpgradeRemoteDataSource
import com.galnevex.network.cloud.datasource.VodRemoteDataSource
import com.galnevex.network.cloud.interceptor.AuthInterceptor
import com.galnevex.network.cloud.interceptor.RequestInterceptor
import com.galnevex.network.cloud.repository.LicenseRepository
import com.galnevex.network.cloud.repository.ProfilePermissionRepository
import com.galnevex.network.cloud.retrofit.AddCookieInterceptor
import com.galnevex.network.cloud.retrofit.NoConnectionInterceptor
import com.galnevex.network.cloud.retrofit.ReceivedCookieInterceptor
import com.galnevex.network.mediakind.calls.ApiService
import com.galnevex.network.mediakind.calls.BookmarkApi
import com.galnevex.network.mediakind.calls.BookmarksApi
import com.galnevex.network.mediakind.calls.ChannelsApi
import com.galnevex.network.mediakind.calls.ConfigurationApi
import com.galnevex.network.mediakind.calls.DevicesApi
import com.galnevex.network.mediakind.calls.LicenseApi
import com.galnevex.network.mediakind.calls.LoginApi
import com.galnevex.network.mediakind.calls.LogoutApi
import com.galnevex.network.mediakind.calls.MenuApi
import com.galnevex.network.mediakind.calls.NotificationsApi
import com.galnevex.network.mediakind.calls.PagesApi
import com.galnevex.network.mediakind.calls.ParentalRatingsApi
import com.galnevex.network.mediakind.calls.PaymentsApi
import com.galnevex.network.mediakind.calls.RailsApi
import com.galnevex.network.mediakind.calls.RecordingApi
import com.galnevex.network.mediakind.calls.RecoveryPasswordApi
import com.galnevex.network.mediakind.calls.RegisterApi
import com.galnevex.network.mediakind.calls.SearchApi
import com.galnevex.network.mediakind.calls.SessionManagerApi
import com.galnevex.network.mediakind.calls.SettingsApi
import com.galnevex.network.mediakind.calls.SubscriptionsApi
import com.galnevex.network.mediakind.calls.UpgradeApi
import com.galnevex.network.mediakind.calls.VodApi
import com.galnevex.network.mediakind.duplexNotifications.AppWebSocketObserver
import com.galnevex.network.mediakind.duplexNotifications.DuplexNotificationsManager
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Definitions are resolved lazily when first requested, so their order in this block does not
 * matter, as when VodRemoteDataSource asks for ApiServiceDataSource, which is declared further
 * down. A missing definition or qualifier only shows up as a Koin resolution exception at that
 * moment, not when the module is loaded.
 */
internal val mediakindModule = module {

    // Held as one instance, so ILiveFilterRemoteDataSource and DvrDataSource, which both ask for
    // it by type with a plain get(), share the same ParentalFactory. Its two arguments are
    // resolved by name, so the qualifier strings must match exactly those of the definitions that
    // provide them.
    single<ParentalFactory> {
        ParentalFactory(
            get(qualifier = named("defaultNotificationsTopic")),
            get(qualifier = named("parentalRatings"))
        )
    }
    // The interceptors are factories, but each is requested once while building the single
    // OkHttpClient, so in practice one instance of each lives inside that client. Constructor
    // arguments come from get() with the type inferred from each constructor parameter.
    factory { NoConnectionInterceptor(get()) }
    factory { AddCookieInterceptor(get()) }
    factory { ReceivedCookieInterceptor() }
    factory { AuthInterceptor(get()) }
    factory { RequestInterceptor(get(), get()) }

    // OkHttp runs application interceptors in the order added for the request and in reverse order
    // for the response. NoConnectionInterceptor is first, so if it stops the chain none of the
    // cookie, auth or request interceptors run. On the way back, ReceivedCookieInterceptor sees
    // the response only after RequestInterceptor and AuthInterceptor have handled it, so
    // reordering these calls changes what each one sees.
    single<OkHttpClient> {
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
        // The lambda's last expression is the built client, so build() has to stay at the end of
        // this chain; the builder variable itself is not what gets registered.
        builder
            .addInterceptor(get<NoConnectionInterceptor>())
            .addInterceptor(get<AddCookieInterceptor>())
            .addInterceptor(get<ReceivedCookieInterceptor>())
            .addInterceptor(get<AuthInterceptor>())
            .addInterceptor(get<RequestInterceptor>())
            .build()
    }

    // Shared by Retrofit's converter and by the data sources that take gson directly, so changing
    // these settings affects both request bodies and any manual parsing.
    single<Gson> {
        val builder: GsonBuilder = GsonBuilder()
        // Debug builds write explicit nulls and indented JSON, while release builds keep Gson's
        // defaults, which omit null fields and write compact output. A body with a null field
        // therefore differs by build type, for example {"a":null} in debug versus {} in release.
        if (BuildConfig.DEBUG) {
            builder.serializeNulls().setPrettyPrinting()
        }
        return@single builder.create()
    }

    // Built once from the shared Gson and OkHttpClient, so every API proxy below uses the same
    // interceptor chain and JSON settings. Retrofit rejects a base URL whose path does not end in
    // a slash, and that would fail here the first time any API is resolved.
    single<Retrofit> {
        return@single Retrofit.Builder()
            .baseUrl(BuildConfig.BASE_END_POINT)
            .addConverterFactory(GsonConverterFactory.create(get<Gson>()))
            .client(get<OkHttpClient>())
            .build()
    }

    // A single built from a BookmarkRemoteDataSource factory, so it keeps the one data source
    // created on its first resolution for the life of the Koin container.
    single<GetEpgUseCase> { GetEpgUseCase(get<BookmarkRemoteDataSource>()) }

    // Each API definition is a factory, so every resolution asks Retrofit for a new proxy of the
    // interface, all backed by the same Retrofit and client. The explicit Class variable only
    // fixes the type passed to create().
    factory<RailsApi> {
        val apiClass: Class<RailsApi> = RailsApi::class.java
        return@factory get<Retrofit>().create(apiClass)
    }
    factory<MenuApi> {
        val apiClass: Class<MenuApi> = MenuApi::class.java
        return@factory get<Retrofit>().create(apiClass)
    }
    factory<SubscriptionsApi> {
        val apiClass: Class<SubscriptionsApi> = SubscriptionsApi::class.java
        return@factory get<Retrofit>().create(apiClass)
    }
    factory<PaymentsApi> {
        val apiClass: Class<PaymentsApi> = PaymentsApi::class.java
        return@factory get<Retrofit>().create(apiClass)
    }
    // Wrapped by ApiServiceDataSource, which many data sources and use cases below use instead of
    // a dedicated API interface.
    factory<ApiService> {
        return@factory get<Retrofit>().create(ApiService::class.java)
    }
    // This MenuApi comes from the cloud.call package and is a different Koin key from the imported
    // mediakind MenuApi, so both are registered side by side. Consumers pick one by the type
    // argument they pass to get.
    factory<com.galnevex.network.cloud.call.MenuApi> {
        val apiClass: Class<com.galnevex.network.cloud.call.MenuApi> = com.galnevex.network.cloud.call.MenuApi::class.java
        return@factory get<Retrofit>().create(apiClass)
    }
    factory<BookmarkApi> {
        val apiClass: Class<BookmarkApi> = BookmarkApi::class.java
        return@factory get<Retrofit>().create(apiClass)
    }
    factory<BookmarksApi> {
        val apiClass: Class<BookmarksApi> = BookmarksApi::class.java
        return@factory get<Retrofit>().create(apiClass)
    }
    factory<RecordingApi> {
        val apiClass: Class<RecordingApi> = RecordingApi::class.java
        return@factory get<Retrofit>().create(apiClass)
    }
    factory<ChannelsApi> {
        val apiClass: Class<ChannelsApi> = ChannelsApi::class.java
        return@factory get<Retrofit>().create(apiClass)
    }
    factory<ConfigurationApi> {
        val apiClass = ConfigurationApi::class.java
        return@factory get<Retrofit>().create(apiClass)
    }
    factory<DevicesApi> {
        val apiClass = DevicesApi::class.java
        return@factory get<Retrofit>().create(apiClass)
    }
    factory<LoginApi> {
        val apiClass: Class<LoginApi> = LoginApi::class.java
        return@factory get<Retrofit>().create(apiClass)
    }
    factory<LogoutApi> {
        val apiClass: Class<LogoutApi> = LogoutApi::class.java
        return@factory get<Retrofit>().create(apiClass)
    }
    factory<ParentalRatingsApi> {
        val apiClass: Class<ParentalRatingsApi> = ParentalRatingsApi::class.java
        return@factory get<Retrofit>().create(apiClass)
    }
    factory<SearchApi> {
        val apiClass: Class<SearchApi> = SearchApi::class.java
        return@factory get<Retrofit>().create(apiClass)
    }
    factory<SettingsApi> {
        val apiClass: Class<SettingsApi> = SettingsApi::class.java
        return@factory get<Retrofit>().create(apiClass)
    }
    factory<VodApi> {
        val apiClass: Class<VodApi> = VodApi::class.java
        return@factory get<Retrofit>().create(apiClass)
    }
    factory<PagesApi> {
        val apiClass: Class<PagesApi> = PagesApi::class.java
        return@factory get<Retrofit>().create(apiClass)
    }
    factory<LicenseApi> {
        val apiClass: Class<LicenseApi> = LicenseApi::class.java
        return@factory get<Retrofit>().create(apiClass)
    }
    factory<SessionManagerApi> {
        val apiClass: Class<SessionManagerApi> = SessionManagerApi::class.java
        return@factory get<Retrofit>().create(apiClass)
    }
    factory<NotificationsApi> {
        val apiClass: Class<NotificationsApi> = NotificationsApi::class.java
        return@factory get<Retrofit>().create(apiClass)
    }
    factory<UpgradeApi> {
        val apiClass: Class<UpgradeApi> = UpgradeApi::class.java
        return@factory get<Retrofit>().create(apiClass)
    }
    factory<RecoveryPasswordApi> {
        val apiClass: Class<RecoveryPasswordApi> = RecoveryPasswordApi::class.java
        return@factory get<Retrofit>().create(apiClass)
    }
    factory<RegisterApi> {
        val apiClass: Class<RegisterApi> = RegisterApi::class.java
        return@factory get<Retrofit>().create(apiClass)
    }

    // Every resolution builds a new instance, so the MenuElements, Schedule, Logout, Search,
    // Configuration, License and Login data sources each hold their own copy. Apart from disk, its
    // arguments are matched by the inferred constructor parameter types.
    factory<ILiveFilterRemoteDataSource> {
        return@factory ILiveFilterRemoteDataSource(
            channelsApi = get(),
            schedulesApi = get(),
            disk = get(qualifier = named("prefs")),
            parentalFactory = get(),
            gson = get(),
            date = get()
            )
    }
    // Reads the "prefs" store, the same qualifier used by ILiveFilterRemoteDataSource,
    // ProfilePermissionRepository and ResetCacheUseCase.
    factory<FilterRemoteBySectionDataSource> {
        return@factory FilterRemoteBySectionDataSource(disk = get(qualifier = named("prefs")))
    }

    // Names the mediakind MenuApi explicitly so the two MenuApi registrations are not mixed up;
    // the connection manager is looked up by name.
    factory<MenuElementsRemoteDataSource> {
        return@factory MenuElementsRemoteDataSource(
            menuApi = get<com.galnevex.network.mediakind.calls.MenuApi>(),
            configurationApi = get<ConfigurationApi>(),
            gson = get<Gson>(),
            iLiveFilterRemoteDataSource = get<ILiveFilterRemoteDataSource>(),
            connectionManager = get(qualifier = named("ConnectionManager"))
        )
    }
    // blockCalls receives the PagesApi proxy, which BlocksElementsRemoteDataSource also gets under
    // the same parameter name.
    factory<CarouselElementsRemoteDataSource> {
        return@factory CarouselElementsRemoteDataSource(
            localizationQualifier = get(qualifier = named("localizationQualifier")),
            blockCalls = get<PagesApi>()
        )
    }
    // tvodScheduler is filled from the "assetManager" qualifier; Koin matches on qualifier and
    // expected type, not on the parameter name.
    factory<CategoryRemoteDataSource> {
        return@factory CategoryRemoteDataSource(tvodScheduler = get(qualifier = named("assetManager")))
    }
    // schedulesApi receives the SettingsApi proxy, because the explicit type argument decides what
    // is resolved, whatever the parameter is called.
    factory<ScheduleRemoteDataSource> {
        return@factory ScheduleRemoteDataSource(
            schedulesApi = get<SettingsApi>(),
            iLiveFilterRemoteDataSource = get<ILiveFilterRemoteDataSource>()
        )
    }
    // Session calls are served by the LoginApi proxy, passed in as sessionCall.
    factory<SettingElementsRemoteDataSource> {
        return@factory SettingElementsRemoteDataSource(
            menuApi = get<com.galnevex.network.mediakind.calls.MenuApi>(),
            gson = get<Gson>(),
            connectionManager = get(qualifier = named("ConnectionManager")),
            sessionCall = get<LoginApi>(),
            filterRemoteBySectionDataSource = get<FilterRemoteBySectionDataSource>()
        )
    }
    factory<LogoutRemoteDataSource> {
        return@factory LogoutRemoteDataSource(
            iLiveFilterRemoteDataSource = get<ILiveFilterRemoteDataSource>(),
            logoutCall = get<LogoutApi>()
        )
    }
    factory<DevicesRemoteDataSource> {
        return@factory DevicesRemoteDataSource(
            devicesCall = get<DevicesApi>()
        )
    }
    // Resolving this also builds an AnalyticRemoteDataSource, which needs the "disk_analytic"
    // qualifier, so that name must resolve before parental ratings can be created.
    factory<ParentalRatingsRemoteDataSource> {
        return@factory ParentalRatingsRemoteDataSource(
            apiService = get<ParentalRatingsApi>(),
            filterRemoteBySectionDataSource = get<FilterRemoteBySectionDataSource>(),
            analyticRepository = get<AnalyticRemoteDataSource>()
        )
    }
    // Uses the "diskCache" qualifier, which is separate from the "prefs", "disk" and
    // "disk_analytic" stores used elsewhere in this module.
    factory<SearchRemoteDataSource> {
        return@factory SearchRemoteDataSource(
            searchCall = get<SearchApi>(),
            connectionManager = get(qualifier = named("ConnectionManager")),
            diskCache = get(qualifier = named("diskCache")),
            iLiveFilterRemoteDataSource = get<ILiveFilterRemoteDataSource>()
        )
    }
    factory<ConfigurationRemoteDataSource> {
        return@factory ConfigurationRemoteDataSource(
            configurationCall = get<ConfigurationApi>(),
            gson = get<Gson>(),
            countryProvider = get(qualifier = named("countryProvider")),
            iLiveFilterRemoteDataSource = get<ILiveFilterRemoteDataSource>()
        )
    }
    factory<LicenseRemoteDataSource> {
        return@factory LicenseRemoteDataSource(
            licenseCall = get<LicenseApi>(),
            iLiveFilterRemoteDataSource = get<ILiveFilterRemoteDataSource>()
        )
    }
    factory<LoginRemoteDataSource> {
        return@factory LoginRemoteDataSource(
            loginCall = get<LoginApi>(),
            iLiveFilterRemoteDataSource = get<ILiveFilterRemoteDataSource>()
        )
    }
    // Depends on ApiServiceDataSource, which is declared further down; lazy resolution makes this
    // forward reference work.
    factory<VodRemoteDataSource> {
        return@factory VodRemoteDataSource(
            vodCall = get<VodApi>(),
            localizationQualifier = get(qualifier = named("localizationQualifier")),
            apiServiceDataSource = get<ApiServiceDataSource>()
        )
    }
    factory<AssetRemoteDataSource> {
        return@factory AssetRemoteDataSource(
            assetCall = get<SessionManagerApi>()
        )
    }
    factory<RecordingRemoteDataSource> {
        return@factory RecordingRemoteDataSource(recordingApi = get<RecordingApi>())
    }
    factory<BookmarkRemoteDataSource> {
        return@factory BookmarkRemoteDataSource(
            bookmarkApi = get<BookmarkApi>(),
            bookmarksApi = get<BookmarksApi>()
        )
    }
    factory<ProfileRemoteDataSource> {
        return@factory ProfileRemoteDataSource(apiServiceDataSource = get<ApiServiceDataSource>())
    }

    // A single, so the observer and the pushedData it receives are created once and shared by
    // every consumer for the container's lifetime, unlike the DuplexNotificationsManager factory
    // below.
    single<AppWebSocketObserver> {
        AppWebSocketObserver(
            pushedData = get()
        )
    }
    // A factory, so each DoLoginUseCase resolution gets a new manager, and the account info is
    // fetched by name every time.
    factory<DuplexNotificationsManager> {
        return@factory DuplexNotificationsManager(
            accountInfo = get(qualifier = named("accountInfo"))
        )
    }

    // Pulls fresh objects on each resolution, including its own LicenseRepository and
    // DuplexNotificationsManager. State set on those during one login is not visible to another
    // DoLoginUseCase instance or to DoHaloLoginUseCase.
    factory<DoLoginUseCase> {
        return@factory DoLoginUseCase(
            apiServiceDataSource = get<ApiServiceDataSource>(),
            ppvRemotePackagesDataSource = get<PPVRemotePackagesDataSource>(),
            duplexNotificationsManager = get<DuplexNotificationsManager>(),
            licenseRepositoryDataSource = get<LicenseRepository>()
        )
    }
    // Each consumer gets its own wrapper around a new ApiService proxy. All of them still go
    // through the single Retrofit and OkHttpClient, so the interceptors' cookie and auth handling
    // applies to every one.
    factory<ApiServiceDataSource> {
        return@factory ApiServiceDataSource(
            apiService = get<ApiService>()
        )
    }
    // Resolving a refresh use case constructs a full DoLoginUseCase graph, including the PPV
    // packages data source and a new DuplexNotificationsManager.
    factory<DoRefreshTokenUseCase> {
        return@factory DoRefreshTokenUseCase(
            doLoginUseCase = get<DoLoginUseCase>()
        )
    }
    // Uses the "disk" qualifier rather than "prefs"; ResetCacheUseCase receives the same "disk"
    // store as diskEncrypt.
    factory<FavouriteChannelsDataSource> {
        return@factory FavouriteChannelsDataSource(
            disk = get(qualifier = named("disk"))
        )
    }
    factory<BlocksElementsRemoteDataSource> {
        return@factory BlocksElementsRemoteDataSource(blockCalls = get<PagesApi>())
    }
    factory<ProfilesSelectorBackgroundImagesRemoteDataSource> {
        return@factory ProfilesSelectorBackgroundImagesRemoteDataSource(
            apiServiceDataSource = get<ApiServiceDataSource>()
        )
    }
    // Ends up with two ApiServiceDataSource wrappers, one passed directly and one inside
    // PaymentRepositoryDataSource, because both are factories.
    factory<SubscriptionOfferDataSource> {
        return@factory SubscriptionOfferDataSource(
            apiServiceDataSource = get<ApiServiceDataSource>(),
            purchaseRepositoryDataSource = get<PaymentRepositoryDataSource>()
        )
    }
    factory<ExtraInfoDataSource> {
        return@factory ExtraInfoDataSource(localizationQualifier = get(qualifier = named("localizationQualifier")) )
    }
    // Written without return@factory, but the lambda's last expression is the instance either way.
    factory<PaymentRepositoryDataSource> {
        PaymentRepositoryDataSource(
            apiServiceDataSource = get<ApiServiceDataSource>()
        )
    }
    factory<SubscriptionsRemoteDataSource> {
        return@factory SubscriptionsRemoteDataSource(apiServiceDataSource = get<ApiServiceDataSource>())
    }
    factory<SessionRemoteDataSource> {
        return@factory SessionRemoteDataSource(apiServiceDataSource = get<ApiServiceDataSource>())
    }
    // Builds a SessionRemoteDataSource and a SubscriptionsRemoteDataSource, each with its own
    // ApiServiceDataSource, plus the value named "appInfoHashCode".
    factory<PaymentMethodRemoteDataSource> {
        return@factory PaymentMethodRemoteDataSource(
            hashedQualifierParam = get(qualifier = named("appInfoHashCode")),
            sessionRemoteDataSource = get<SessionRemoteDataSource>(),
            subscriptionsRemoteDataSource = get<SubscriptionsRemoteDataSource>()
        )
    }
    factory<NotificationsRemoteDataSource> {
        return@factory NotificationsRemoteDataSource(apiServiceDataSource = get<ApiServiceDataSource>())
    }
    factory<RemoteUserBalanceDataSource> {
        return@factory RemoteUserBalanceDataSource(apiServiceDataSource = get<ApiServiceDataSource>())
    }
    factory<PPVRemotePackagesDataSource> {
        return@factory PPVRemotePackagesDataSource(apiServiceDataSource = get<ApiServiceDataSource>())
    }
    factory<RailsDataSource> {
        return@factory RailsDataSource(apiServiceDataSource = get<ApiServiceDataSource>())
    }
    factory<ProfilePermissionRepository> {
        return@factory ProfilePermissionRepository(disk = get(qualifier = named("prefs")))
    }
    factory<UpgradeRemoteDataSource> {
        return@factory UpgradeRemoteDataSource(apiServiceDataSource = get<ApiServiceDataSource>())
    }
    // A factory with no arguments, so DoLoginUseCase and DoHaloLoginUseCase each receive a
    // distinct LicenseRepository.
    factory<LicenseRepository> {
        return@factory LicenseRepository()
    }
    factory<RecoveryPasswordDataSource> {
        return@factory RecoveryPasswordDataSource(apiServiceDataSource = get<ApiServiceDataSource>())
    }
    // Receives the GetEpgUseCase single, so every reminders data source shares the one
    // BookmarkRemoteDataSource captured by that single.
    factory<RemindersRemoteDataSource> {
        return@factory RemindersRemoteDataSource(
            apiServiceDataSource = get<ApiServiceDataSource>(),
            getEpgUseCase = get<GetEpgUseCase>()
        )
    }
    factory<CastRemoteDataSource> {
        return@factory CastRemoteDataSource(apiServiceDataSource = get<ApiServiceDataSource>())
    }
    // The Boolean is requested with an explicit type and qualifier because a bare Boolean cannot
    // be told apart by type alone. parentalFactory resolves to the ParentalFactory single.
    factory<DvrDataSource> {
        return@factory DvrDataSource(
            apiServiceDataSource = get<ApiServiceDataSource>(),
            isMegogoDvr = get<Boolean>(qualifier = named("isMegogoDvr")),
            parentalFactory = get()
        )
    }
    factory<PinRemoteDataSource> {
        return@factory PinRemoteDataSource(apiServiceDataSource = get<ApiServiceDataSource>())
    }
    // Created here for direct consumers and again inside each ParentalRatingsRemoteDataSource, and
    // each instance sits over the "disk_analytic" cache.
    factory<AnalyticRemoteDataSource> {
        return@factory AnalyticRemoteDataSource(
            diskCache = get(qualifier = named("disk_analytic")),
            apiServiceDataSource = get<ApiServiceDataSource>()
        )
    }
    factory<DoHaloLoginUseCase> {
        return@factory DoHaloLoginUseCase(
            apiServiceDataSource = get<ApiServiceDataSource>(),
            licenseRepositoryDataSource = get<LicenseRepository>()
        )
    }
    // Receives both stores, "prefs" as disk and "disk" as diskEncrypt, which are the same
    // qualifiers the filter, permission and favourite-channel sources read from.
    factory<ResetCacheUseCase> {
        return@factory ResetCacheUseCase(
            disk = get(qualifier = named("prefs")),
            diskEncrypt = get(qualifier = named("disk"))
        )
    }
    factory<DoLogoutUseCase> {
        return@factory DoLogoutUseCase()
    }
    // The DoLogoutUseCase defined just above is passed as invalidateToken, along with fresh
    // upgrade and extra-info sources, so one resolution creates three new objects.
    factory<DoLogoutAndForceGoToMainUseCase> {
        return@factory DoLogoutAndForceGoToMainUseCase(
            upgradeRemote = get<UpgradeRemoteDataSource>(),
            extraInfoDataSource = get<ExtraInfoDataSource>(),
            invalidateToken = get<DoLogoutUseCase>()
        )
    }
    // Like the other ApiServiceDataSource users, it gets a private wrapper and shares no wrapper
    // state with the login use cases.
    factory<GetAccountInfoUseCase> {
        return@factory GetAccountInfoUseCase(apiServiceDataSource = get<ApiServiceDataSource>())
    }
}
