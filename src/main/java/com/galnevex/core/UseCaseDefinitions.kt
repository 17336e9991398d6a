/*
 * Builds the Koin module that tells the dependency container how to construct each use-case class
 * in this package. UseCaseDefinitions is itself a function from Module to Unit, and its invoke
 * adds one factory definition per use case. Each definition's lambda builds the class with named
 * constructor arguments whose values come from get(). The public useCaseModule value hands that
 * function to Koin's module builder, so the definitions become resolvable only once that module is
 * loaded into the container. The lambdas run when a use case is requested, not when it is
 * registered, so each dependency they ask for only has to be defined by the time of that first
 * request.
 */
package com.galnevex.core

import com.galnevex.core.usecases.AddContentToFavouritesUseCase
import com.galnevex.core.usecases.AddMosaicAssetsUseCase
import com.galnevex.core.usecases.AddNewRecordingUseCase
import com.galnevex.core.usecases.AddSubscriptionUseCase
import com.galnevex.core.usecases.ApplySortingAssetVodUseCase
import com.galnevex.core.usecases.AskPasswordRecoveryUseCase
import com.galnevex.core.usecases.CacheEpgEventsOnInitUseCase
import com.galnevex.core.usecases.ChangePasswordRecoveryUseCase
import com.galnevex.core.usecases.CheckHouseholdStatusUseCase
import com.galnevex.core.usecases.CheckParentalRatingAssetUseCase
import com.galnevex.core.usecases.CheckProfilePermissionUseCase
import com.galnevex.core.usecases.CheckProgramPlayRightsStatus
import com.galnevex.core.usecases.ClearAllDBUseCase
import com.galnevex.core.usecases.ClearChannelsUseCase
import com.galnevex.core.usecases.ClearDBUseCase
import com.galnevex.core.usecases.CloseSessionUseCase
import com.galnevex.core.usecases.ComparePinUseCase
import com.galnevex.core.usecases.CreateProfileUseCase
import com.galnevex.core.usecases.CurrentProfileIsAdminUseCase
import com.galnevex.core.usecases.DeleteAccountUseCase
import com.galnevex.core.usecases.DeleteAllDevicesUseCase
import com.galnevex.core.usecases.DeleteAllRecordingUseCase
import com.galnevex.core.usecases.DeleteDevicesUseCase
import com.galnevex.core.usecases.DeleteNotificationHistoryElementUseCase
import com.galnevex.core.usecases.DeleteProfileUseCase
import com.galnevex.core.usecases.DeleteRecordUseCase
import com.galnevex.core.usecases.DeleteRecordingEvent
import com.galnevex.core.usecases.DeleteRecordingEventSimpleResponseUseCase
import com.galnevex.core.usecases.DeleteRecordingSerie
import com.galnevex.core.usecases.DeleteSearchHistoryElementsUseCase
import com.galnevex.core.usecases.DoBookmarkUseCase
import com.galnevex.core.usecases.DoEvergentLoginUseCase
import com.galnevex.core.usecases.DoLockRecordingEvent
import com.galnevex.core.usecases.DoProgramRecordingEventSimpleResponseUseCase
import com.galnevex.core.usecases.DoProgramRecordingEventUseCase
import com.galnevex.core.usecases.DoRegisterEventUseCase
import com.galnevex.core.usecases.DoRegisterFCMTokenUseCase
import com.galnevex.core.usecases.DoSeriesRecordingEventUseCase
import com.galnevex.core.usecases.EditRecordUseCase
import com.galnevex.core.usecases.FindFilterBySectionTypeUseCase
import com.galnevex.core.usecases.FindFiltersBySectionTypeUseCase
import com.galnevex.core.usecases.GetAccountConfigUseCase
import com.galnevex.core.usecases.GetAdInfoUseCase
import com.galnevex.core.usecases.GetAllSeasonsUseCase
import com.galnevex.core.usecases.GetAssetsByUriCategoryUseCase
import com.galnevex.core.usecases.GetAssetsSortingUseCase
import com.galnevex.core.usecases.GetAssetsVodUseCase
import com.galnevex.core.usecases.GetAssociatedAssetsWithCastUseCase
import com.galnevex.core.usecases.GetAvatarsUseCase
import com.galnevex.core.usecases.GetBannersUseCase
import com.galnevex.core.usecases.GetBlocksElementsUseCase
import com.galnevex.core.usecases.GetBookmarkUseCase
import com.galnevex.core.usecases.GetBottomBarElementsUseCase
import com.galnevex.core.usecases.GetCarouselElementsUseCase
import com.galnevex.core.usecases.GetCastAndCrewUseCase
import com.galnevex.core.usecases.GetCatchUpUseCase
import com.galnevex.core.usecases.GetCategoriesElementsByUriUseCase
import com.galnevex.core.usecases.GetCategoriesUseCase
import com.galnevex.core.usecases.GetCategoriesVodUseCase
import com.galnevex.core.usecases.GetChangePasswordUseCase
import com.galnevex.core.usecases.GetChannelEventUseCase
import com.galnevex.core.usecases.GetChannelScheduleUseCase
import com.galnevex.core.usecases.GetChannelUseCase
import com.galnevex.core.usecases.GetChannelsForPlayerUseCase
import com.galnevex.core.usecases.GetChannelsOfPackageUseCase
import com.galnevex.core.usecases.GetChannelsWithFavouritesUseCase
import com.galnevex.core.usecases.GetClientDataUseCase
import com.galnevex.core.usecases.GetCombinedProgramInfoUseCase
import com.galnevex.core.usecases.GetCompleteSearchAllUseCase
import com.galnevex.core.usecases.GetCompleteSearchUseCase
import com.galnevex.core.usecases.GetConfigurationUseCase
import com.galnevex.core.usecases.GetConfigurationsUseCase
import com.galnevex.core.usecases.GetCurrentProgramsUseCase
import com.galnevex.core.usecases.GetCurrentReminderProgram
import com.galnevex.core.usecases.GetDaysUseCase
import com.galnevex.core.usecases.GetDevicesUseCase
import com.galnevex.core.usecases.GetDiscountListUseCase
import com.galnevex.core.usecases.GetDiscountUseCase
import com.galnevex.core.usecases.GetDvrConfigUseCase
import com.galnevex.core.usecases.GetDvrInfoUseCase
import com.galnevex.core.usecases.GetDynamicHubsUseCase
import com.galnevex.core.usecases.GetEnvironmentUseCase
import com.galnevex.core.usecases.GetEpgEventsNoFlowUseCase
import com.galnevex.core.usecases.GetEpgEventsUseCase
import com.galnevex.core.usecases.GetExtendedInfoUseCase
import com.galnevex.core.usecases.GetExtendedProgramUseCase
import com.galnevex.core.usecases.GetExtraFolderInfoUseCase
import com.galnevex.core.usecases.GetExtraInfoFolderUseCase
import com.galnevex.core.usecases.GetExtraInfoOfVodGiftWithoutGlobalRatingListUseCase
import com.galnevex.core.usecases.GetExtraInfoProgramUseCase
import com.galnevex.core.usecases.GetExtraInfoUseCase
import com.galnevex.core.usecases.GetExtraInfoVodGiftUseCase
import com.galnevex.core.usecases.GetExtraInfoWithoutGlobalRatingListUseCase
import com.galnevex.core.usecases.GetFaqUseCase
import com.galnevex.core.usecases.GetFavouritesChannelsUseCase
import com.galnevex.core.usecases.GetFiltersRailsUseCase
import com.galnevex.core.usecases.GetFiltersVodUseCase
import com.galnevex.core.usecases.GetFolderContentUseCase
import com.galnevex.core.usecases.GetFullAssetInfoUseCase
import com.galnevex.core.usecases.GetFullProgramPageInfoUseCase
import com.galnevex.core.usecases.GetGlobalRatingUseCase
import com.galnevex.core.usecases.GetHelpOptionsUseCase
import com.galnevex.core.usecases.GetHoursUseCase
import com.galnevex.core.usecases.GetHouseholdSubscriptionsUseCase
import com.galnevex.core.usecases.GetHubRailsElementsUseCase
import com.galnevex.core.usecases.GetJumpFiltersUseCase
import com.galnevex.core.usecases.GetKidsElementsUseCase
import com.galnevex.core.usecases.GetLanguagesForSplashUseCase
import com.galnevex.core.usecases.GetLanguagesUseCase
import com.galnevex.core.usecases.GetLastWatchedEpisodeUseCase
import com.galnevex.core.usecases.GetListByFilterExternalIdUseCase
import com.galnevex.core.usecases.GetListForCatalogExternalIdUseCase
import com.galnevex.core.usecases.GetLiveAdUseCase
import com.galnevex.core.usecases.GetLiveEventDetailUseCase
import com.galnevex.core.usecases.GetLiveFiltersUseCase
import com.galnevex.core.usecases.GetLiveInfoUseCase
import com.galnevex.core.usecases.GetLiveRecommendationListUseCase
import com.galnevex.core.usecases.GetMemberIdUseCase
import com.galnevex.core.usecases.GetMemberPurchasePinUseCase
import com.galnevex.core.usecases.GetMenuSectionsUseCase
import com.galnevex.core.usecases.GetMosaicLiveFiltersUseCase
import com.galnevex.core.usecases.GetNextEpisodeUseCase
import com.galnevex.core.usecases.GetNextEventUseCase
import com.galnevex.core.usecases.GetNotificationHistoryUseCase
import com.galnevex.core.usecases.GetNotificationsSettingsUseCase
import com.galnevex.core.usecases.GetNowAndNextEventsUseCase
import com.galnevex.core.usecases.GetPackagesOfChannel
import com.galnevex.core.usecases.GetParentalRatingUseCase
import com.galnevex.core.usecases.GetPaymentsUseCase
import com.galnevex.core.usecases.GetPlaybackOptionsSectionsUseCase
import com.galnevex.core.usecases.GetPlayingLicenseUseCase
import com.galnevex.core.usecases.GetPlayingVODRightsUseCase
import com.galnevex.core.usecases.GetPreviewInfoUseCase
import com.galnevex.core.usecases.GetPricingOptionsBySeasonUseCase
import com.galnevex.core.usecases.GetProfileFavouriteUseCase
import com.galnevex.core.usecases.GetProfileListUseCase
import com.galnevex.core.usecases.GetProfileRatingUseCase
import com.galnevex.core.usecases.GetProfileUseCase
import com.galnevex.core.usecases.GetProfileWishlistUseCase
import com.galnevex.core.usecases.GetProfilesSelectorBackgroundImagesUseCase
import com.galnevex.core.usecases.GetRailCategoryUseCase
import com.galnevex.core.usecases.GetRailsCacheHelperUseCase
import com.galnevex.core.usecases.GetRailsElementsUseCase
import com.galnevex.core.usecases.GetRecommendedLiveListUseCase
import com.galnevex.core.usecases.GetRecommendedVideoListUseCase
import com.galnevex.core.usecases.GetRecordingByIdUseCase
import com.galnevex.core.usecases.GetRecordingQuotaUseCase
import com.galnevex.core.usecases.GetRecordingsUseCase
import com.galnevex.core.usecases.GetRegisterUrlUseCase
import com.galnevex.core.usecases.GetRememberUseCase
import com.galnevex.core.usecases.GetRemindersUseCase
import com.galnevex.core.usecases.GetSearchAllUseCase
import com.galnevex.core.usecases.GetSearchChannelUseCase
import com.galnevex.core.usecases.GetSearchGenreListUseCase
import com.galnevex.core.usecases.GetSearchHistoryUseCase
import com.galnevex.core.usecases.GetSearchResultsUseCase
import com.galnevex.core.usecases.GetSearchSuggestUseCase
import com.galnevex.core.usecases.GetSearchVodUseCase
import com.galnevex.core.usecases.GetSeasonsUseCase
import com.galnevex.core.usecases.GetSelectedParentalRatingUseCase
import com.galnevex.core.usecases.GetSeriesExtraInfoUseCase
import com.galnevex.core.usecases.GetServicePlanItemsUseCase
import com.galnevex.core.usecases.GetSessionsUseCase
import com.galnevex.core.usecases.GetSettingsListIdUseCase
import com.galnevex.core.usecases.GetSettingsUseCase
import com.galnevex.core.usecases.GetSimpleProgramUseCase
import com.galnevex.core.usecases.GetStartOverUseCase
import com.galnevex.core.usecases.GetSubscriptionsOfferUseCase
import com.galnevex.core.usecases.GetSubscriptionsSettingsUseCase
import com.galnevex.core.usecases.GetTVEpisodesUseCase
import com.galnevex.core.usecases.GetTVODInfoUseCase
import com.galnevex.core.usecases.GetTVSeasonsUseCase
import com.galnevex.core.usecases.GetTermsAndConditionsUseCase
import com.galnevex.core.usecases.GetTermsOfUseUseCase
import com.galnevex.core.usecases.GetTrailerInfoUseCase
import com.galnevex.core.usecases.GetTrendingRailCategoryUseCase
import com.galnevex.core.usecases.GetTrendingRailsInfoUseCase
import com.galnevex.core.usecases.GetUpcomingEventsUseCase
import com.galnevex.core.usecases.GetUpgradeElementUseCase
import com.galnevex.core.usecases.GetUserCreditUseCase
import com.galnevex.core.usecases.GetUserPaymentMethodUseCase
import com.galnevex.core.usecases.GetUserPaymentOrderHistoryUseCase
import com.galnevex.core.usecases.GetUserVodCardsUseCase
import com.galnevex.core.usecases.GetVideoTicketListUseCase
import com.galnevex.core.usecases.GetVodCardsUseCase
import com.galnevex.core.usecases.IsPinSetUseCase
import com.galnevex.core.usecases.OpenSessionUseCase
import com.galnevex.core.usecases.PostDeviceUseCase
import com.galnevex.core.usecases.PostDevicesBranUseCase
import com.galnevex.core.usecases.PurchaseSeasonUseCase
import com.galnevex.core.usecases.PurchaseVODUseCase
import com.galnevex.core.usecases.PurchaseVodCardUseCase
import com.galnevex.core.usecases.PurchaseVodInfoPageUseCase
import com.galnevex.core.usecases.RefreshBlocksElementsUseCase
import com.galnevex.core.usecases.RefreshTokenUseCase
import com.galnevex.core.usecases.RegisterSeachEventUseCase
import com.galnevex.core.usecases.ReminderNotifiedUseCase
import com.galnevex.core.usecases.RemoveContentFromFavouritesUseCase
import com.galnevex.core.usecases.RemoveRailCategoryUseCase
import com.galnevex.core.usecases.RemoveSeriesFromFavouriteUseCase
import com.galnevex.core.usecases.RemoveSubscriptionUseCase
import com.galnevex.core.usecases.ResendConfirmationEmailUseCase
import com.galnevex.core.usecases.ResetCacheChannelsForPlayerUseCase
import com.galnevex.core.usecases.ResetPurchasePinUseCase
import com.galnevex.core.usecases.SavePreferencesUseCase
import com.galnevex.core.usecases.SendConfirmationEmailUseCase
import com.galnevex.core.usecases.SetClientDataUseCase
import com.galnevex.core.usecases.SetLanguageUseCase
import com.galnevex.core.usecases.SetLoginCookieUseCase
import com.galnevex.core.usecases.SetNotificationHistoryElementUseCase
import com.galnevex.core.usecases.SetParentalRatingUseCase
import com.galnevex.core.usecases.SetProfileUseCase
import com.galnevex.core.usecases.SetRatingUseCase
import com.galnevex.core.usecases.SetRecordingPositionUseCase
import com.galnevex.core.usecases.SetSearchHistoryElementUseCase
import com.galnevex.core.usecases.SilentAuthenticationUseCase
import com.galnevex.core.usecases.UpdateCurrentUTCDate
import com.galnevex.core.usecases.UpdateFavouritesUseCase
import com.galnevex.core.usecases.UpdateLocalRemindersUseCase
import com.galnevex.core.usecases.UpdateNameDeviceUseCase
import com.galnevex.core.usecases.UpdatePinUseCase
import com.galnevex.core.usecases.UpdateProfileUseCase
import com.galnevex.core.usecases.UpdatePurchasePinUseCase
import com.galnevex.core.usecases.UpdateRemindersUseCase
import com.galnevex.core.usecases.ValidateCodePasswordRecoveryUseCase

import org.koin.core.module.Module
import org.koin.dsl.module

// Registers every use case as a root-scope factory, so each injection gets a new instance.
internal object UseCaseDefinitions : Function1<Module, Unit> {
    /**
     * Koin's module builder calls this once, passing the Module it has just created. Each line
     * below only stores a definition, so no use case or dependency is built here. Every get() is a
     * reified lookup whose type Kotlin infers from the matching constructor parameter, so changing
     * a parameter's type silently changes which definition is fetched, with no edit needed here.
     */
    override fun invoke(module: Module) {
        // Arguments are passed by name, so reordering a use case's constructor parameters needs no
        // change here. Renaming a parameter stops the build until the name here matches. The
        // lambda never reads the parameters a caller may supply through parametersOf, so every
        // instance is built from container lookups alone.
        module.factory { ApplySortingAssetVodUseCase(vodRepository = get()) }
        // The parameter here is named recordingRemoteDataSource, while the two recording classes
        // just below take recordingDataSource. Which definition each one receives depends only on
        // the parameter's declared type, never on its name.
        module.factory { DeleteAllRecordingUseCase(recordingRemoteDataSource = get()) }
        // DeleteDevicesUseCase, GetDevicesUseCase, UpdateNameDeviceUseCase, PostDevicesBranUseCase
        // and DeleteAllDevicesUseCase each take a parameter named apiService, whereas
        // PostDeviceUseCase takes devicesRepository instead.
        module.factory { DeleteDevicesUseCase(apiService = get()) }
        module.factory { DeleteRecordingEvent(recordingDataSource = get()) }
        module.factory { DeleteRecordingSerie(recordingDataSource = get()) }
        // DoBookmarkUseCase, GetBookmarkUseCase, GetNextEpisodeUseCase and
        // GetLastWatchedEpisodeUseCase all request bookmarkRepository. Whether they end up sharing
        // one repository object depends on how that repository is declared, because a factory here
        // controls only the lifetime of the use-case object.
        module.factory { DoBookmarkUseCase(bookmarkRepository = get()) }
        module.factory { DoLockRecordingEvent(recordingRemoteDataSource = get()) }
        module.factory { DoProgramRecordingEventUseCase(recordingRemoteDataSource = get()) }
        module.factory { DoSeriesRecordingEventUseCase(recordingRemoteDataSource = get()) }
        module.factory { GetAssetsSortingUseCase(vodRepository = get()) }
        module.factory { GetAssetsVodUseCase(vodRepository = get()) }
        module.factory { GetBookmarkUseCase(bookmarkRepository = get()) }
        // This performs two lookups per construction. If no definition matches either type, Koin
        // throws when this use case is requested, not when the module is built. A broken binding
        // therefore surfaces only at the first injection site that asks for it.
        module.factory { GetBottomBarElementsUseCase(menuRepository = get(), clientConfigurationProvider = get()) }
        module.factory { GetCarouselElementsUseCase(carouselRepository = get()) }
        module.factory { GetCatchUpUseCase(programRepository = get()) }
        module.factory { GetCategoriesElementsByUriUseCase(channelRepository = get()) }
        module.factory { GetCategoriesUseCase(categoryRepository = get()) }
        module.factory { GetCategoriesVodUseCase(vodRepository = get()) }
        module.factory { GetChangePasswordUseCase(apiServiceDataSource = get()) }
        // Each request resolves four dependencies, one get() per argument, evaluated left to right
        // as written, so programRepository is looked up first. GetNowAndNextEventsUseCase uses the
        // same four. GetEpgEventsUseCase, GetEpgEventsNoFlowUseCase and GetCurrentProgramsUseCase
        // use the same set minus channelRepository.
        module.factory { GetChannelScheduleUseCase(programRepository = get(), channelRepository = get(), payPerViewRepository = get(), validateProgramCatchUp = get()) }
        // Three parameter names appear for a client provider in this module: clientProvider here
        // and in GetAssetsByUriCategoryUseCase, clientProviderImpl in
        // CurrentProfileIsAdminUseCase, and clientConfigurationProvider elsewhere. Only each
        // parameter's type decides what is injected.
        module.factory { GetSettingsUseCase(settingsRepository = get(), clientProvider = get(), preferenceService = get()) }
        module.factory { GetLanguagesUseCase(settingsRepository = get(), categoryPagingRepository = get()) }
        // databaseCleanerRepository is also requested by SilentAuthenticationUseCase and
        // ClearAllDBUseCase.
        module.factory { SetLanguageUseCase(settingsRepository = get(), databaseCleanerRepository = get()) }
        // GetConfigurationsUseCase also takes a single argument named local.
        // GetConfigurationUseCase, despite its similar name, takes configurationRepository and
        // programRepository instead.
        module.factory { GetEnvironmentUseCase(local = get()) }
        module.factory { GetLanguagesForSplashUseCase(settingsRepository = get(), categoryPagingRepository = get()) }
        module.factory { GetHelpOptionsUseCase(settingsRepository = get()) }
        module.factory { GetAccountConfigUseCase(settingsRepository = get()) }
        // Many definitions below request preferenceService, either alone or alongside
        // repositories.
        module.factory { GetProfileUseCase(preferenceService = get()) }
        module.factory { GetTermsAndConditionsUseCase(settingsRepository = get()) }
        module.factory { GetDevicesUseCase(apiService = get()) }
        module.factory { UpdateNameDeviceUseCase(apiService = get()) }
        module.factory { GetFaqUseCase(settingsRepository = get()) }
        module.factory { GetParentalRatingUseCase(parentalRatingsRepository = get()) }
        module.factory { GetSelectedParentalRatingUseCase(preferenceService = get()) }
        // Two lookups: preferenceService first, then settingsRepository.
        module.factory { SetParentalRatingUseCase(preferenceService = get(), settingsRepository = get()) }
        module.factory { GetDaysUseCase(clientConfigurationProvider = get()) }
        // With no dependencies, construction cannot fail on a lookup. It is still a factory,
        // though, so each injection site receives its own object and nothing stored inside one is
        // visible to another.
        module.factory { GetHoursUseCase() }
        module.factory { GetSearchResultsUseCase(searchRepository = get()) }
        module.factory { GetSearchChannelUseCase(searchRepository = get()) }
        module.factory { GetChannelUseCase(channelRepository = get()) }
        module.factory { GetConfigurationUseCase(configurationRepository = get(), programRepository = get()) }
        module.factory { GetEpgEventsUseCase(programRepository = get(), payPerViewRepository = get(), validateProgramCatchUp = get()) }
        module.factory { GetEpgEventsNoFlowUseCase(programRepository = get(), payPerViewRepository = get(), validateProgramCatchUp = get()) }
        module.factory { GetExtendedInfoUseCase(channelRepository = get()) }
        module.factory { GetFiltersVodUseCase(vodRepository = get()) }
        // Three lookups, against one for GetMosaicLiveFiltersUseCase on the next line. The two
        // differ here only in that this one also receives favouriteChannelsRepository and
        // preferenceService.
        module.factory { GetLiveFiltersUseCase(assetFilterRepository = get(), favouriteChannelsRepository = get(), preferenceService = get()) }
        module.factory { GetMosaicLiveFiltersUseCase(assetFilterRepository = get()) }
        module.factory { GetLiveInfoUseCase(channelRepository = get()) }
        module.factory { GetMenuSectionsUseCase(menuRepository = get()) }
        module.factory { GetRecordingByIdUseCase(recordingRemoteDataSource = get()) }
        module.factory { GetRecordingQuotaUseCase(recordingRemoteDataSource = get()) }
        module.factory { GetRecordingsUseCase(recordingRemoteDataSource = get()) }
        module.factory { GetRegisterUrlUseCase(apiServiceDataSource = get()) }
        module.factory { GetRememberUseCase(apiServiceDataSource = get()) }
        module.factory { GetSeasonsUseCase(channelRepository = get()) }
        module.factory { GetSettingsListIdUseCase(settingsRepository = get(), preferenceService = get()) }
        module.factory { PostDevicesBranUseCase(apiService = get()) }
        module.factory { PostDeviceUseCase(devicesRepository = get(), preferenceService = get(), clientConfigurationProvider = get()) }
        // The single dependency is named doRefreshTokenUseCase and is resolved by type at
        // construction like every other argument in this module.
        module.factory { RefreshTokenUseCase(doRefreshTokenUseCase = get()) }
        // Four dependencies are resolved per request: profilesRepository, profileUtilProvider,
        // preferenceService and clientConfigurationProvider.
        module.factory { GetProfileListUseCase(profilesRepository = get(), profileUtilProvider = get(), preferenceService = get(), clientConfigurationProvider = get()) }
        module.factory { GetProfileWishlistUseCase(channelRepository = get()) }
        // Four lookups, mixing profile, subscription and channel repositories with
        // preferenceService.
        module.factory { SetProfileUseCase(profilesRepository = get(), subscriptionsRepository = get(), channelRepository = get(), preferenceService = get()) }
        // Each request triggers seven lookups, the largest argument list in this module. A class
        // that injects this use case in two places pays for the whole chain twice, because a
        // factory never reuses a previous instance.
        module.factory { SilentAuthenticationUseCase(loginRepository = get(), preferenceService = get(), userStatusValidator = get(), databaseCleanerRepository = get(), silentLoginRepository = get(), subscriptionsRepository = get(), programRepository = get()) }
        module.factory { UpdateProfileUseCase(profilesRepository = get(), railsRepository = get(), channelRepository = get()) }
        // DeleteProfileUseCase and GetAvatarsUseCase take profileRepository, while
        // CreateProfileUseCase and UpdateProfileUseCase take profilesRepository. The names alone
        // do not show whether the types match.
        module.factory { DeleteProfileUseCase(profileRepository = get()) }
        module.factory { GetAvatarsUseCase(profileRepository = get()) }
        module.factory { CreateProfileUseCase(profilesRepository = get()) }
        module.factory { GetChannelsWithFavouritesUseCase(favouriteChannelsRepository = get(), channelRepository = get()) }
        module.factory { UpdateFavouritesUseCase(favouriteChannelsRepository = get()) }
        module.factory { GetBlocksElementsUseCase(blocksElementsRepository = get()) }
        module.factory { GetProfilesSelectorBackgroundImagesUseCase(profilesSelectorBackgroundImagesRepository = get()) }
        // Four of the six parameters are named after use cases defined in this module. If their
        // types are those classes, each outer instance pulls in fresh inner instances through
        // these factories. GetSearchVodUseCase is declared on the next line, after this
        // definition, which causes no problem because lookups happen only when the lambda runs.
        module.factory { GetCompleteSearchUseCase(getSearchResultsUseCase = get(), getSearchChannelUseCase = get(), getChannelUseCase = get(), getSearchVodUseCase = get(), validateProgramCatchUp = get(), clientConfigurationProvider = get()) }
        module.factory { GetSearchVodUseCase(searchRepository = get()) }
        module.factory { GetSearchHistoryUseCase(searchRepository = get()) }
        module.factory { SetSearchHistoryElementUseCase(searchRepository = get()) }
        module.factory { DeleteSearchHistoryElementsUseCase(searchRepository = get()) }
        module.factory { GetSearchSuggestUseCase(searchRepository = get()) }
        // Many definitions from here down request subscriptionsRepository.
        // GetSubscriptionsOfferUseCase takes subscriptionOfferRepository, and GetVodCardsUseCase
        // takes subscriptionRepository in the singular.
        module.factory { CheckHouseholdStatusUseCase(subscriptionsRepository = get()) }
        module.factory { GetHouseholdSubscriptionsUseCase(subscriptionsRepository = get()) }
        module.factory { GetSubscriptionsSettingsUseCase(subscriptionsSettingsRepository = get(), preferenceService = get()) }
        module.factory { GetSubscriptionsOfferUseCase(subscriptionOfferRepository = get()) }
        module.factory { GetProfileRatingUseCase(channelRepository = get()) }
        module.factory { SetRatingUseCase(channelRepository = get()) }
        module.factory { GetGlobalRatingUseCase(channelRepository = get()) }
        module.factory { GetProfileFavouriteUseCase(channelRepository = get()) }
        module.factory { AddContentToFavouritesUseCase(channelRepository = get()) }
        module.factory { RemoveContentFromFavouritesUseCase(channelRepository = get()) }
        module.factory { GetServicePlanItemsUseCase(subscriptionsRepository = get()) }
        module.factory { GetChannelsOfPackageUseCase(subscriptionsRepository = get(), channelRepository = get()) }
        module.factory { GetSearchGenreListUseCase(searchRepository = get()) }
        module.factory { AddSubscriptionUseCase(subscriptionsRepository = get()) }
        module.factory { RemoveSubscriptionUseCase(subscriptionsRepository = get()) }
        module.factory { GetTVODInfoUseCase(subscriptionsRepository = get()) }
        module.factory { GetPlayingVODRightsUseCase(subscriptionsRepository = get()) }
        module.factory { PurchaseVODUseCase(subscriptionsRepository = get()) }
        // Two lookups, extraInfoRepository then channelRepository, the same pair
        // GetExtraInfoVodGiftUseCase requests. Both variants without the global rating list take
        // extraInfoRepository alone.
        module.factory { GetExtraInfoUseCase(extraInfoRepository = get(), channelRepository = get()) }
        module.factory { GetExtraFolderInfoUseCase(extraInfoRepository = get()) }
        module.factory { GetFullAssetInfoUseCase(extraInfoRepository = get()) }
        module.factory { GetMemberIdUseCase(preferenceService = get()) }
        module.factory { GetUserVodCardsUseCase(paymentRepository = get()) }
        module.factory { GetUserPaymentMethodUseCase(paymentRepository = get()) }
        module.factory { ResetPurchasePinUseCase(paymentRepository = get()) }
        module.factory { UpdatePurchasePinUseCase(paymentRepository = get()) }
        module.factory { GetUserPaymentOrderHistoryUseCase(paymentRepository = get()) }
        module.factory { GetRecommendedVideoListUseCase(vodRepository = get()) }
        module.factory { GetTVSeasonsUseCase(channelRepository = get()) }
        module.factory { GetTVEpisodesUseCase(channelRepository = get()) }
        module.factory { GetSeriesExtraInfoUseCase(channelRepository = get()) }
        module.factory { GetTrailerInfoUseCase(channelRepository = get()) }
        module.factory { GetPreviewInfoUseCase(channelRepository = get()) }
        module.factory { FindFilterBySectionTypeUseCase(assetFilterRepository = get()) }
        module.factory { PurchaseVodInfoPageUseCase(subscriptionsRepository = get()) }
        module.factory { FindFiltersBySectionTypeUseCase(assetFilterRepository = get()) }
        // This is the only definition here that pairs licenseRepository with payPerViewRepository.
        module.factory { GetPlayingLicenseUseCase(licenseRepository = get(), payPerViewRepository = get()) }
        module.factory { GetSessionsUseCase(sessionRepository = get()) }
        module.factory { OpenSessionUseCase(sessionRepository = get()) }
        module.factory { CloseSessionUseCase(sessionRepository = get()) }
        module.factory { GetPaymentsUseCase(paymentMethodsRepository = get()) }
        module.factory { CheckProgramPlayRightsStatus(subscriptionsRepository = get()) }
        // This one takes notificationsRepository, while the three notification-history use cases
        // below take notificationRepository. Each argument resolves by its own declared type.
        module.factory { DoRegisterFCMTokenUseCase(notificationsRepository = get()) }
        module.factory { GetNotificationHistoryUseCase(notificationRepository = get()) }
        module.factory { SetNotificationHistoryElementUseCase(notificationRepository = get()) }
        module.factory { DeleteNotificationHistoryElementUseCase(notificationRepository = get()) }
        module.factory { GetUserCreditUseCase(userBalanceRepository = get()) }
        // Its parameter is named channelsRepository, not the channelRepository used throughout the
        // rest of the module.
        module.factory { DoRegisterEventUseCase(channelsRepository = get()) }
        // validateProgramCatchUp is requested by many of the program, schedule, search and
        // trending definitions in this module. It is resolved afresh, by type, each time one of
        // them is built.
        module.factory { GetExtraInfoProgramUseCase(extraInfoRepository = get(), validateProgramCatchUp = get()) }
        module.factory { GetRecommendedLiveListUseCase(channelRepository = get()) }
        module.factory { CheckParentalRatingAssetUseCase(preferenceService = get()) }
        module.factory { GetPackagesOfChannel(subscriptionsRepository = get()) }
        // Like GetHoursUseCase, this is constructed with no arguments.
        module.factory { UpdateCurrentUTCDate() }
        // ClearDBUseCase resolves two repositories, ClearAllDBUseCase resolves
        // databaseCleanerRepository only, and ClearChannelsUseCase at the end resolves five.
        module.factory { ClearDBUseCase(channelRepository = get(), programRepository = get()) }
        module.factory { GetRailCategoryUseCase(railsRepository = get()) }
        module.factory { RemoveRailCategoryUseCase(railsRepository = get()) }
        // Five lookups per request, mixing subscription, offer and block repositories with
        // clientConfigurationProvider and preferenceService.
        module.factory { GetRailsElementsUseCase(subscriptionsRepository = get(), subscriptionOfferRepository = get(), blocksElementsRepository = get(), clientConfigurationProvider = get(), preferenceService = get()) }
        module.factory { GetMemberPurchasePinUseCase(loginRepository = get()) }
        module.factory { GetPricingOptionsBySeasonUseCase(subscriptionsRepository = get()) }
        // Three lookups, the last one through the parameter named clientProviderImpl.
        module.factory { CurrentProfileIsAdminUseCase(profileRepository = get(), preferenceService = get(), clientProviderImpl = get()) }
        module.factory { GetNowAndNextEventsUseCase(programRepository = get(), channelRepository = get(), payPerViewRepository = get(), validateProgramCatchUp = get()) }
        module.factory { PurchaseSeasonUseCase(subscriptionsRepository = get()) }
        module.factory { GetLiveRecommendationListUseCase(channelRepository = get()) }
        module.factory { CheckProfilePermissionUseCase(profilePermissionRepository = get()) }
        module.factory { GetListByFilterExternalIdUseCase(channelRepository = get()) }
        module.factory { ClearAllDBUseCase(databaseCleanerRepository = get()) }
        module.factory { GetNotificationsSettingsUseCase(notificationsSettingsRepository = get()) }
        module.factory { GetUpgradeElementUseCase(upgradeRepository = get()) }
        module.factory { GetNextEventUseCase(programRepository = get(), channelRepository = get(), payPerViewRepository = get()) }
        module.factory { RemoveSeriesFromFavouriteUseCase(channelRepository = get()) }
        module.factory { GetSimpleProgramUseCase(extraInfoRepository = get(), validateProgramCatchUp = get()) }
        // Six lookups are made each time this is requested: cookies, login, devices, preferences,
        // channels and client configuration.
        module.factory { SetLoginCookieUseCase(cookiesWebRepository = get(), loginRepository = get(), devicesRepository = get(), preferenceService = get(), channelRepository = get(), clientConfigurationProvider = get()) }
        module.factory { GetBannersUseCase(railsRepository = get()) }
        module.factory { GetChannelEventUseCase(channelRepository = get(), extraInfoRepository = get()) }
        module.factory { GetFullProgramPageInfoUseCase(channelRepository = get(), extraInfoRepository = get(), clientConfigurationProvider = get()) }
        module.factory { GetExtraInfoFolderUseCase(extraInfoRepository = get()) }
        module.factory { GetFolderContentUseCase(channelRepository = get()) }
        module.factory { PurchaseVodCardUseCase(subscriptionsRepository = get()) }
        module.factory { GetStartOverUseCase(programRepository = get()) }
        module.factory { GetVodCardsUseCase(subscriptionRepository = get()) }
        module.factory { GetNextEpisodeUseCase(bookmarkRepository = get()) }
        module.factory { GetExtendedProgramUseCase(extraInfoRepository = get(), validateProgramCatchUp = get()) }
        module.factory { GetLastWatchedEpisodeUseCase(bookmarkRepository = get()) }
        module.factory { GetAssetsByUriCategoryUseCase(channelRepository = get(), preferenceService = get(), clientProvider = get()) }
        module.factory { GetListForCatalogExternalIdUseCase(channelRepository = get()) }
        // Three repositories are resolved: channels, programs and reminders.
        module.factory { GetCurrentReminderProgram(channelRepository = get(), programRepository = get(), remindersRepository = get()) }
        // ReminderNotifiedUseCase and UpdateRemindersUseCase take preferenceService in addition to
        // remindersRepository. UpdateLocalRemindersUseCase and GetRemindersUseCase take
        // remindersRepository only.
        module.factory { ReminderNotifiedUseCase(remindersRepository = get(), preferenceService = get()) }
        module.factory { UpdateLocalRemindersUseCase(remindersRepository = get()) }
        module.factory { GetRemindersUseCase(remindersRepository = get()) }
        module.factory { UpdateRemindersUseCase(remindersRepository = get(), preferenceService = get()) }
        module.factory { GetDiscountUseCase(subscriptionsRepository = get()) }
        module.factory { GetDiscountListUseCase(subscriptionsRepository = get()) }
        module.factory { AskPasswordRecoveryUseCase(recoveryPasswordRepository = get()) }
        module.factory { ValidateCodePasswordRecoveryUseCase(recoveryPasswordRepository = get()) }
        module.factory { ChangePasswordRecoveryUseCase(recoveryPasswordRepository = get()) }
        // This definition and the next are separate factory products. Anything one changes that
        // the other must see has to be reachable through what they resolve, such as
        // channelRepository, not through fields of either use-case object.
        module.factory { GetChannelsForPlayerUseCase(channelRepository = get()) }
        module.factory { ResetCacheChannelsForPlayerUseCase(channelRepository = get()) }
        module.factory { RefreshBlocksElementsUseCase(blocksElementsRepository = get()) }
        module.factory { GetExtraInfoWithoutGlobalRatingListUseCase(extraInfoRepository = get()) }
        module.factory { AddMosaicAssetsUseCase(railsRepository = get()) }
        module.factory { GetClientDataUseCase(subscriptionsRepository = get()) }
        module.factory { SetClientDataUseCase(subscriptionsRepository = get()) }
        module.factory { GetExtraInfoVodGiftUseCase(extraInfoRepository = get(), channelRepository = get()) }
        module.factory { GetExtraInfoOfVodGiftWithoutGlobalRatingListUseCase(extraInfoRepository = get()) }
        module.factory { GetAdInfoUseCase(channelRepository = get()) }
        module.factory { GetRailsCacheHelperUseCase(channelRepository = get()) }
        // This and the next two definitions share recordingRemoteDataSource with the other
        // recording use cases near the top of the module.
        module.factory { DoProgramRecordingEventSimpleResponseUseCase(recordingRemoteDataSource = get()) }
        module.factory { DeleteRecordingEventSimpleResponseUseCase(recordingRemoteDataSource = get()) }
        module.factory { SetRecordingPositionUseCase(recordingRemoteDataSource = get()) }
        module.factory { GetSearchAllUseCase(searchRepository = get()) }
        // Same shape as GetCompleteSearchUseCase, except that getSearchAllUseCase replaces
        // getSearchResultsUseCase. That parameter is named after GetSearchAllUseCase, which is
        // declared just above, though as with every definition here the declaration order has no
        // effect.
        module.factory { GetCompleteSearchAllUseCase(getSearchChannelUseCase = get(), getChannelUseCase = get(), getSearchAllUseCase = get(), getSearchVodUseCase = get(), validateProgramCatchUp = get(), clientConfigurationProvider = get()) }
        module.factory { GetTermsOfUseUseCase(settingsRepository = get()) }
        module.factory { SendConfirmationEmailUseCase(registerRepository = get()) }
        module.factory { ResendConfirmationEmailUseCase(registerRepository = get()) }
        module.factory { RegisterSeachEventUseCase(searchRepository = get()) }
        module.factory { GetFiltersRailsUseCase(railsRepository = get()) }
        module.factory { SavePreferencesUseCase(preferenceService = get()) }
        module.factory { GetKidsElementsUseCase(blocksElementsRepository = get()) }
        module.factory { GetAllSeasonsUseCase(channelRepository = get()) }
        module.factory { GetLiveAdUseCase(advertisingRepository = get()) }
        module.factory { GetVideoTicketListUseCase(subscriptionsRepository = get()) }
        // Two lookups: channelRepository and the parameter named profileRepository.
        module.factory { CacheEpgEventsOnInitUseCase(channelRepository = get(), profileRepository = get()) }
        module.factory { GetCastAndCrewUseCase(extraInfoRepository = get()) }
        module.factory { GetUpcomingEventsUseCase(programRepository = get()) }
        module.factory { GetAssociatedAssetsWithCastUseCase(castRepository = get()) }
        module.factory { DeleteAllDevicesUseCase(apiService = get()) }
        module.factory { GetDvrInfoUseCase(dvrRepository = get(), channelRepository = get()) }
        module.factory { DoEvergentLoginUseCase(loginRepository = get()) }
        module.factory { GetLiveEventDetailUseCase(extraInfoRepository = get()) }
        module.factory { GetPlaybackOptionsSectionsUseCase(settingsRepository = get()) }
        module.factory { GetConfigurationsUseCase(local = get()) }
        // UpdatePinUseCase also needs preferenceService. ComparePinUseCase and IsPinSetUseCase
        // need pinRepository only.
        module.factory { UpdatePinUseCase(pinRepository = get(), preferenceService = get()) }
        module.factory { ComparePinUseCase(pinRepository = get()) }
        module.factory { IsPinSetUseCase(pinRepository = get()) }
        // GetDvrConfigUseCase, AddNewRecordingUseCase, EditRecordUseCase and DeleteRecordUseCase
        // take dvrRepository alone. GetDvrInfoUseCase pairs it with channelRepository.
        module.factory { GetDvrConfigUseCase(dvrRepository = get()) }
        module.factory { AddNewRecordingUseCase(dvrRepository = get()) }
        module.factory { EditRecordUseCase(dvrRepository = get()) }
        module.factory { DeleteRecordUseCase(dvrRepository = get()) }
        module.factory { DeleteAccountUseCase(profilesRepository = get()) }
        // Three repositories are resolved per request: extra info, channels and programs.
        module.factory { GetCombinedProgramInfoUseCase(extraInfoRepository = get(), channelRepository = get(), programRepository = get()) }
        module.factory { GetDynamicHubsUseCase(blocksElementsRepository = get()) }
        module.factory { GetHubRailsElementsUseCase(blocksElementsRepository = get()) }
        module.factory { GetTrendingRailsInfoUseCase(searchRepository = get()) }
        // Of its four parameters, getChannelUseCase is named after a use case defined in this
        // module, and validateProgramCatchUp and clientConfigurationProvider match the names used
        // by the complete-search definitions.
        module.factory { GetTrendingRailCategoryUseCase(searchRepository = get(), getChannelUseCase = get(), validateProgramCatchUp = get(), clientConfigurationProvider = get()) }
        module.factory { GetFavouritesChannelsUseCase(favouriteChannelsRepository = get()) }
        module.factory { GetCurrentProgramsUseCase(programRepository = get(), payPerViewRepository = get(), validateProgramCatchUp = get()) }
        module.factory { GetJumpFiltersUseCase(assetFilterRepository = get()) }
        // The last definition is resolved through five repositories: channels, categories,
        // programs, blocks elements and rails, each looked up when an instance is requested.
        module.factory { ClearChannelsUseCase(channelRepository = get(), categoryRepository = get(), programRepository = get(), blocksElementsRepository = get(), railsRepository = get()) }
    }
}

/**
 * module() creates a Module with createdAtStart left at false and calls UseCaseDefinitions on it.
 * The object is accepted as the declaration because Kotlin treats a function type with a Module
 * receiver as the same type as (Module) -> Unit. None of these definitions can be resolved until
 * this value is passed to Koin, for example through startKoin or loadKoinModules.
 */
val useCaseModule = module(moduleDeclaration = UseCaseDefinitions)
