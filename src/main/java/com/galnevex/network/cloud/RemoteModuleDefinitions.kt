/*
 * Wires the network layer's repositories into a Koin module: invoking the object with a Module
 * adds one factory definition per repository, and each factory builds its repository from data
 * sources, mappers and helpers taken from the same Koin container, most of them picked by
 * qualifier. Because every definition is a factory, each injection builds a fresh repository, and
 * nothing here keeps an instance between requests. Dependencies are only resolved when a
 * repository is requested, so the definitions behind each qualifier must be loaded in the same
 * container or resolution fails at that moment rather than here. Four entries bind an
 * implementation under a different declared type, and one takes a runtime parameter.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasource.LocalUserBalanceDataSource
import com.galnevex.network.cloud.repository.AnalyticRepository
import com.galnevex.network.cloud.repository.BlocksElementsRepository
import com.galnevex.network.cloud.repository.BookmarkRepository
import com.galnevex.network.cloud.repository.CarouselRepository
import com.galnevex.network.cloud.repository.CastRepository
import com.galnevex.network.cloud.repository.CategoryPagingRepository
import com.galnevex.network.cloud.repository.CategoryRepository
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.ConfigurationRepository
import com.galnevex.network.cloud.repository.DabataseCleanerRepository
import com.galnevex.network.cloud.repository.DeviceRepository
import com.galnevex.network.cloud.repository.DvrRepository
import com.galnevex.network.cloud.repository.ExtraInfoRepository
import com.galnevex.network.cloud.repository.FavouriteChannelsRepository
import com.galnevex.network.cloud.repository.IAssetFilterRepository
import com.galnevex.network.cloud.repository.LoginRepository
import com.galnevex.network.cloud.repository.LogoutRepository
import com.galnevex.network.cloud.repository.MenuElementsRepository
import com.galnevex.network.cloud.repository.NotificationsRepository
import com.galnevex.network.cloud.repository.NotificationsSettingsRepository
import com.galnevex.network.cloud.repository.ParentalRatingsRepository
import com.galnevex.network.cloud.repository.PayPerViewRepository
import com.galnevex.network.cloud.repository.PaymentMethodsRepository
import com.galnevex.network.cloud.repository.PaymentRepository
import com.galnevex.network.cloud.repository.PinRepository
import com.galnevex.network.cloud.repository.ProfileRepository
import com.galnevex.network.cloud.repository.ProfilesSelectorBackgroundImagesRepository
import com.galnevex.network.cloud.repository.ProgramRepository
import com.galnevex.network.cloud.repository.RailsRepository
import com.galnevex.network.cloud.repository.RecoveryPasswordRepository
import com.galnevex.network.cloud.repository.RegisterRepository
import com.galnevex.network.cloud.repository.RemindersRepository
import com.galnevex.network.cloud.repository.SearchRepository
import com.galnevex.network.cloud.repository.SessionRepository
import com.galnevex.network.cloud.repository.SettingsRepository
import com.galnevex.network.cloud.repository.SilentLoginRepository
import com.galnevex.network.cloud.repository.SubscriptionOfferRepository
import com.galnevex.network.cloud.repository.SubscriptionSettingsRepository
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import com.galnevex.network.cloud.repository.UpgradeRepository
import com.galnevex.network.cloud.repository.UserBalanceRepository
import com.galnevex.network.cloud.repository.ValidateProgramCatchUp
import com.galnevex.network.cloud.repository.VodRepository

import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/** Registers every remote repository as a factory in the given module. */
internal object RemoteModuleDefinitions : Function1<Module, Unit> {
    /**
     * Implementing Function1 lets callers apply the object to a Module like a function. The call
     * only records definitions; no lambda below runs until a consumer asks Koin for that type, so
     * the order of these registrations does not affect what gets built.
     */
    override fun invoke(module: Module) {
        // Named arguments tie each qualified lookup to its constructor parameter; get() infers the
        // type from that parameter, so if two sources share a type, swapping their qualifiers
        // would still compile and inject the wrong one.
        module.factory<ChannelRepository> {
            ChannelRepository(
                deviceDataSource = get(DEVICE_DATA_SOURCE),
                paginatedChannelsDataSource = get(PAGINATED_CHANNELS_DATA_SOURCE)
            )
        }
        module.factory<MenuElementsRepository> {
            MenuElementsRepository(
                deviceDataSource = get(DEVICE_DATA_SOURCE),
                menuElementsDataSource = get(MENU_ELEMENTS_DATA_SOURCE)
            )
        }
        // Along with BookmarkRepository, this is one of two repositories here that read the local
        // profile source, next to three qualified remote and clock sources.
        module.factory<CarouselRepository> {
            CarouselRepository(
                deviceDataSource = get(DEVICE_DATA_SOURCE),
                dateTimeDataSource = get(DATE_TIME_DATA_SOURCE),
                carouselsDataSource = get(CAROUSEL_DATA_SOURCE),
                localProfileDataSource = get(LOCAL_PROFILE_DATA_SOURCE)
            )
        }
        module.factory<CategoryRepository> {
            CategoryRepository(
                deviceDataSource = get(DEVICE_DATA_SOURCE),
                categoryDataSource = get(CATEGORY_DATA_SOURCE)
            )
        }
        // ProgramRepository and VodRepository are built on the same three qualified sources; being
        // factories, they share those instances only if the definitions behind the qualifiers are
        // themselves singles.
        module.factory<ProgramRepository> {
            ProgramRepository(
                deviceDataSource = get(DEVICE_DATA_SOURCE),
                dateTimeDataSource = get(DATE_TIME_DATA_SOURCE),
                programsDataSource = get(PROGRAM_DATA_SOURCE)
            )
        }
        module.factory<SettingsRepository> {
            SettingsRepository(
                userSettingsDataSource = get(USER_SETTINGS_DATA_SOURCE),
                deviceDataSource = get(DEVICE_DATA_SOURCE),
                platformDataSource = get(PLATFORM_DATA_SOURCE)
            )
        }
        module.factory<LogoutRepository> {
            LogoutRepository(
                deviceDataSource = get(DEVICE_DATA_SOURCE),
                logoutDataSource = get(LOGOUT_DATA_SOURCE)
            )
        }
        // Unqualified get() resolves by the parameter's type alone, so the container needs exactly
        // one unqualified definition for each mapper type.
        module.factory<DeviceRepository> {
            DeviceRepository(
                deviceDataSource = get(DEVICE_DATA_SOURCE),
                deviceDataMapper = get(),
                deviceListMapper = get()
            )
        }
        // Only the remote ratings source is picked by qualifier; the settings and database sources
        // are matched by type.
        module.factory<ParentalRatingsRepository> {
            ParentalRatingsRepository(
                parentalRatingsDataSource = get(PARENTAL_RATINGS_DATA_SOURCE),
                settingsRepositoryDataSource = get(),
                parentalRatingsDatabaseDataSource = get()
            )
        }
        // Pairs a qualified remote configuration source with an unqualified database source
        // resolved by type.
        module.factory<ConfigurationRepository> {
            ConfigurationRepository(
                deviceDataSource = get(DEVICE_DATA_SOURCE),
                configurationsDataSource = get(CONFIGURATION_DATA_SOURCE),
                configurationDatabaseDataSource = get()
            )
        }
        // Shares the qualified asset filter source and the type-resolved asset filter database
        // source with the IAssetFilterRepository binding below.
        module.factory<SearchRepository> {
            SearchRepository(
                deviceDataSource = get(DEVICE_DATA_SOURCE),
                assetFilterDatabaseDataSource = get(),
                assetFilterDataSource = get(ASSET_FILTER_DATA_SOURCE)
            )
        }
        module.factory<LoginRepository> {
            LoginRepository(
                deviceDataSource = get(DEVICE_DATA_SOURCE),
                loginDataSource = get(LOGIN_DATA_SOURCE)
            )
        }
        module.factory<VodRepository> {
            VodRepository(
                deviceDataSource = get(DEVICE_DATA_SOURCE),
                dateTimeDataSource = get(DATE_TIME_DATA_SOURCE),
                programDataSource = get(PROGRAM_DATA_SOURCE)
            )
        }
        // Bound under the interface type, so consumers must request IAssetFilterRepository; this
        // module does not register AssetFilterRepository under its own class, so asking for the
        // concrete class finds nothing here.
        module.factory<IAssetFilterRepository> {
            AssetFilterRepository(
                assetFilterDataSource = get(ASSET_FILTER_DATA_SOURCE),
                assetFilterDatabaseDataSource = get(),
                dateTimeDataSource = get(DATE_TIME_DATA_SOURCE),
                deviceDataSource = get(DEVICE_DATA_SOURCE)
            )
        }
        // Unlike the other qualifiers, this one is built with named() from the constant, so the
        // active bookmark type set must be defined under that exact name for resolution to
        // succeed.
        module.factory<BookmarkRepository> {
            BookmarkRepository(
                localProfileDataSource = get(LOCAL_PROFILE_DATA_SOURCE),
                profileDatabaseDataSource = get(),
                profileDeviceDataSource = get(PROFILE_DEVICE_DATA_SOURCE),
                activeBookmarkTypes = get(named(ACTIVE_BOOKMARK_TYPES_SET_NAME))
            )
        }
        // The profile device qualifier is used three times in this module: here, for
        // BookmarkRepository and for NotificationsSettingsRepository.
        module.factory<ProfileRepository> {
            ProfileRepository(
                deviceDataSource = get(DEVICE_DATA_SOURCE),
                profilesDataSource = get(PROFILE_DEVICE_DATA_SOURCE)
            )
        }
        // Takes the same two qualified sources as CategoryRepository; the two are separate
        // definitions, so each builds its own instance.
        module.factory<CategoryPagingRepository> {
            CategoryPagingRepository(
                deviceDataSource = get(DEVICE_DATA_SOURCE),
                categoryDataSource = get(CATEGORY_DATA_SOURCE)
            )
        }
        module.factory<FavouriteChannelsRepository> {
            FavouriteChannelsRepository(
                deviceDataSource = get(DEVICE_DATA_SOURCE),
                favouriteChannelsDataSource = get(FAVOURITE_CHANNELS_DATA_SOURCE)
            )
        }
        module.factory<BlocksElementsRepository> {
            BlocksElementsRepository(
                deviceDataSource = get(DEVICE_DATA_SOURCE),
                blocksElementsDataSource = get(BLOCKS_ELEMENTS_DATA_SOURCE)
            )
        }
        // The only dependency is the profile background images source; no device data source is
        // injected.
        module.factory<ProfilesSelectorBackgroundImagesRepository> {
            ProfilesSelectorBackgroundImagesRepository(
                imagesDataSource = get(PROFILE_BACKGROUND_IMAGES_DEVICE_DATA_SOURCE)
            )
        }
        // Combines session, subscription and payment sources; the session and payments qualifiers
        // are also used by PaymentMethodsRepository.
        module.factory<SubscriptionsRepository> {
            SubscriptionsRepository(
                deviceDataSource = get(DEVICE_DATA_SOURCE),
                sessionDataSource = get(SESSION_DATA_SOURCE),
                subscriptionsDataSource = get(SUBSCRIPTIONS_DATA_SOURCE),
                paymentsDataSource = get(PAYMENTS_DATA_SOURCE)
            )
        }
        // The destructured initialState comes from the parameters supplied by whoever requests
        // this repository, and resolution fails without it. It is forwarded unchanged through
        // parametersOf, so the offers source definition must accept one ProductInitialState
        // parameter, and each request builds its source with the state given.
        module.factory<SubscriptionOfferRepository> {(initialState: ProductInitialState) ->
            SubscriptionOfferRepository(
                offersDataSource = get(SUBSCRIPTION_OFFERS_DATA_SOURCE, parameters = { parametersOf(
                    initialState
                ) }),
                deviceDataSource = get(DEVICE_DATA_SOURCE),
                productMapper = get()
            )
        }
        module.factory<SubscriptionSettingsRepository> {
            SubscriptionSettingsRepository(
                dateTimeDataSource = get(DATE_TIME_DATA_SOURCE),
                subscriptionsDataSource = get(SUBSCRIPTIONS_DATA_SOURCE)
            )
        }
        // The unqualified local balance source resolves to the factory registered further down in
        // this same module, so this repository gets a new instance of it.
        module.factory<ExtraInfoRepository> {
            ExtraInfoRepository(
                dateTimeDataSource = get(DATE_TIME_DATA_SOURCE),
                subscriptionsDataSource = get(SUBSCRIPTIONS_DATA_SOURCE),
                deviceDataSource = get(DEVICE_DATA_SOURCE),
                localUserBalanceDataSource = get()
            )
        }
        // Registered under PaymentRepository, so consumers request that type and receive a
        // PaymentServiceRepository.
        module.factory<PaymentRepository> {
            PaymentServiceRepository(
                deviceDataSource = get(DEVICE_DATA_SOURCE),
                productsDataSource = get(PRODUCTS_DATA_SOURCE),
                paymentsDataSource = get(PAYMENTS_DATA_SOURCE)
            )
        }
        // Depends only on the qualified session source.
        module.factory<SessionRepository> {
            SessionRepository(sessionDataSource = get(SESSION_DATA_SOURCE))
        }
        module.factory<PaymentMethodsRepository> {
            PaymentMethodsRepository(
                sessionDataSource = get(SESSION_DATA_SOURCE),
                paymentsDataSource = get(PAYMENTS_DATA_SOURCE)
            )
        }
        module.factory<NotificationsRepository> {
            NotificationsRepository(
                notificationsDataSource = get(NOTIFICATIONS_DATA_SOURCE),
                notificationMapper = get(),
                deviceDataSource = get(DEVICE_DATA_SOURCE),
                dabataseNotificationsDataSource = get()
            )
        }
        // A data source registered beside the repositories; ExtraInfoRepository and
        // UserBalanceRepository each receive a new instance, so any balance they share must be
        // held by whatever inMemoryComponent resolves to.
        module.factory<LocalUserBalanceDataSource> {
            LocalUserBalanceDataSource(
                inMemoryComponent = get()
            )
        }
        // Reads the balance through the local source above and the subscriptions qualifier, the
        // same pair ExtraInfoRepository uses.
        module.factory<UserBalanceRepository> {
            UserBalanceRepository(
                localUserBalanceDataSource = get(),
                subscriptionsDataSource = get(SUBSCRIPTIONS_DATA_SOURCE),
                deviceDataSource = get(DEVICE_DATA_SOURCE)
            )
        }
        // Built on the clock source and the qualified PVR source rather than the device source.
        module.factory<PayPerViewRepository> {
            PayPerViewRepository(
                dateTimeDataSource = get(DATE_TIME_DATA_SOURCE),
                pvrDataSource = get(PVR_DATA_SOURCE)
            )
        }
        // Depends only on the qualified rails source.
        module.factory<RailsRepository> {
            RailsRepository(
                railsDataSource = get(RAILS_DATA_SOURCE)
            )
        }
        // Receives the database connection by type; no qualifier distinguishes it, so one
        // unqualified connection definition must exist.
        module.factory<DabataseCleanerRepository> {
            DabataseCleanerRepository(
                databaseConnection = get()
            )
        }
        module.factory<NotificationsSettingsRepository> {
            NotificationsSettingsRepository(
                deviceDataSource = get(DEVICE_DATA_SOURCE),
                profilesDataSource = get(PROFILE_DEVICE_DATA_SOURCE)
            )
        }
        // The platform qualifier is shared by SettingsRepository, this repository and
        // SilentLoginRepository.
        module.factory<UpgradeRepository> {
            UpgradeRepository(
                deviceDataSource = get(DEVICE_DATA_SOURCE),
                platformDataSource = get(PLATFORM_DATA_SOURCE),
                upgradesDataSource = get(UPGRADES_DATA_SOURCE)
            )
        }
        // Unlike LoginRepository, this one gets no device data source, only the platform and
        // silent login sources.
        module.factory<SilentLoginRepository> {
            SilentLoginRepository(
                platformDataSource = get(PLATFORM_DATA_SOURCE),
                silentLoginDataSource = get(SILENT_LOGIN_DATA_SOURCE)
            )
        }
        // Consumers request the ValidateProgramCatchUp type and receive a
        // ValidateProgramCatchUpRepository.
        module.factory<ValidateProgramCatchUp> {
            ValidateProgramCatchUpRepository(
                validateProgramCatchUpDataSource = get(VALIDATE_PROGRAM_CATCH_UP_DATA_SOURCE)
            )
        }
        // The date time helper is resolved by type, while other repositories here take the clock
        // through the DATE_TIME_DATA_SOURCE qualifier; the reminders database source is also
        // matched by type.
        module.factory<RemindersRepository> {
            RemindersRepository(
                deviceDataSource = get(DEVICE_DATA_SOURCE),
                dateTimeHelper = get(),
                remindersDataSource = get(REMINDERS_DATA_SOURCE),
                remindersDatabaseDataSource = get()
            )
        }
        module.factory<RecoveryPasswordRepository> {
            RecoveryPasswordRepository(
                deviceDataSource = get(DEVICE_DATA_SOURCE),
                recoveryPasswordDataSource = get(RECOVERY_PASSWORD_DATA_SOURCE)
            )
        }
        // Reuses the login qualifier that LoginRepository uses, so both repositories resolve their
        // login source from the same definition.
        module.factory<RegisterRepository> {
            RegisterRepository(
                deviceDataSource = get(DEVICE_DATA_SOURCE),
                registerDataSource = get(REGISTER_DATA_SOURCE),
                loginDataSource = get(LOGIN_DATA_SOURCE)
            )
        }
        module.factory<CastRepository> {
            CastRepository(castRemoteDataSource = get(CAST_REMOTE_DATA_SOURCE))
        }
        // Bound under DvrRepository, so consumers request that type and receive a
        // DvrLocalRepository built on the DVR and device sources.
        module.factory<DvrRepository> {
            DvrLocalRepository(
                deviceDataSource = get(DEVICE_DATA_SOURCE),
                dvrDataSource = get(DVR_DATA_SOURCE)
            )
        }
        // Arguments are named, so listing pinDataSource before deviceDataSource has no effect on
        // which source fills which parameter.
        module.factory<PinRepository> {
            PinRepository(
                pinDataSource = get(PIN_DATA_SOURCE),
                deviceDataSource = get(DEVICE_DATA_SOURCE)
            )
        }
        // Combines the device source with the qualified analytic source, following the same
        // two-source pattern as most repositories above.
        module.factory<AnalyticRepository> {
            AnalyticRepository(
                deviceDataSource = get(DEVICE_DATA_SOURCE),
                analyticDataSource = get(ANALYTIC_DATA_SOURCE)
            )
        }
    }
}
