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

// Registers every use case as a root-scope factory, so each injection gets a new instance.
internal object UseCaseDefinitions : Function1<Module, Unit> {
    /**
     * Koin calls this with the module being built. Every line only adds a definition, so nothing
     * here creates a use case or touches a repository until something injects it. Registration
     * order therefore carries no meaning. A repository missing from the graph is not caught here:
     * the error appears the first time a use case that needs it is resolved, and it is thrown to
     * whatever asked for that use case.
     */
    override fun invoke(module: Module) {
        // Each argument is named after the constructor parameter and filled by get(). get()
        // resolves by the parameter's declared type, not by this name. Renaming a constructor
        // parameter breaks compilation on its line. Changing its type compiles and quietly makes
        // get() fetch a different definition. get() also runs inside the lambda, so it is
        // evaluated again for every new use case. Whether those calls hand back one shared
        // repository or a new one each time depends on the repository's own definition.
        module.factory { ApplySortingAssetVodUseCase(assetVodRepository = get()) }
        module.factory { DeleteAllRecordingUseCase(recordingRepository = get()) }
        module.factory { DeleteDevicesUseCase(deviceRepository = get()) }
        module.factory { DeleteRecordingEvent(recordingRepository = get()) }
        module.factory { DeleteRecordingSerie(recordingRepository = get()) }
        module.factory { DoBookmarkUseCase(catchupRepository = get()) }
        module.factory { DoLockRecordingEvent(recordingRepository = get()) }
        module.factory { DoProgramRecordingEventUseCase(recordingRepository = get()) }
        module.factory { DoSeriesRecordingEventUseCase(recordingRepository = get()) }
        module.factory { GetAssetsSortingUseCase(assetVodRepository = get()) }
        module.factory { GetAssetsVodUseCase(assetVodRepository = get()) }
        module.factory { GetBookmarkUseCase(catchupRepository = get()) }
        module.factory { GetBottomBarElementsUseCase(configurationRepository = get()) }
        module.factory { GetCarouselElementsUseCase(vodRepository = get()) }
        module.factory { GetCatchUpUseCase(epgRepository = get()) }
        module.factory { GetCategoriesElementsByUriUseCase(vodRepository = get()) }
        module.factory { GetCategoriesUseCase(categoryRepository = get()) }
        module.factory { GetCategoriesVodUseCase(categoryVodRepository = get()) }
        module.factory { GetChangePasswordUseCase(userRepository = get()) }
        module.factory { GetChannelScheduleUseCase(epgRepository = get()) }
        module.factory { GetSettingsUseCase(languageAndConfigurationRepository = get()) }
        module.factory { GetLanguagesUseCase(languageAndConfigurationRepository = get()) }
        module.factory { SetLanguageUseCase(languageAndConfigurationRepository = get()) }
        module.factory { GetEnvironmentUseCase(languageAndConfigurationRepository = get()) }
        module.factory { GetLanguagesForSplashUseCase(languageAndConfigurationRepository = get()) }
        module.factory { GetHelpOptionsUseCase(languageAndConfigurationRepository = get()) }
        module.factory { GetAccountConfigUseCase(configurationRepository = get()) }
        module.factory { GetProfileUseCase(memberRepository = get()) }
        module.factory { GetTermsAndConditionsUseCase(languageAndConfigurationRepository = get()) }
        module.factory { GetDevicesUseCase(deviceRepository = get()) }
        module.factory { UpdateNameDeviceUseCase(deviceRepository = get()) }
        module.factory { GetFaqUseCase(languageAndConfigurationRepository = get()) }
        // Reading and setting the selected parental rating go through the same repository type. A
        // value set through one use case instance is read back by another only via that
        // repository.
        module.factory { GetParentalRatingUseCase(languageAndConfigurationRepository = get()) }
        module.factory { GetSelectedParentalRatingUseCase(languageAndConfigurationRepository = get()) }
        module.factory { SetParentalRatingUseCase(languageAndConfigurationRepository = get()) }
        module.factory { GetDaysUseCase(recordingRepository = get()) }
        module.factory { GetHoursUseCase(recordingRepository = get()) }
        module.factory { GetSearchResultsUseCase(epgRepository = get()) }
        module.factory { GetSearchChannelUseCase(epgRepository = get()) }
        module.factory { GetChannelUseCase(epgRepository = get()) }
        module.factory { GetConfigurationUseCase(languageAndConfigurationRepository = get()) }
        module.factory { GetEpgEventsUseCase(epgRepository = get()) }
        module.factory { GetEpgEventsNoFlowUseCase(epgRepository = get()) }
        module.factory { GetExtendedInfoUseCase(epgRepository = get()) }
        module.factory { GetFiltersVodUseCase(assetVodRepository = get()) }
        module.factory { GetLiveFiltersUseCase(epgRepository = get()) }
        module.factory { GetMosaicLiveFiltersUseCase(epgRepository = get()) }
        module.factory { GetLiveInfoUseCase(epgRepository = get()) }
        module.factory { GetMenuSectionsUseCase(configurationRepository = get()) }
        module.factory { GetRecordingByIdUseCase(recordingRepository = get()) }
        module.factory { GetRecordingQuotaUseCase(recordingRepository = get()) }
        module.factory { GetRecordingsUseCase(recordingRepository = get()) }
        module.factory { GetRegisterUrlUseCase(languageAndConfigurationRepository = get()) }
        module.factory { GetRememberUseCase(languageAndConfigurationRepository = get()) }
        module.factory { GetSeasonsUseCase(vodRepository = get()) }
        module.factory { GetSettingsListIdUseCase(languageAndConfigurationRepository = get()) }
        module.factory { PostDevicesBranUseCase(deviceRepository = get()) }
        module.factory { PostDeviceUseCase(deviceRepository = get()) }
        // RefreshTokenUseCase and SilentAuthenticationUseCase share
        // silentAuthenticationRepository. A token obtained by one reaches the other only through
        // that repository, because neither use case object outlives its injection.
        module.factory { RefreshTokenUseCase(silentAuthenticationRepository = get()) }
        module.factory { GetProfileListUseCase(memberRepository = get()) }
        module.factory { GetProfileWishlistUseCase(vodRepository = get()) }
        module.factory { SetProfileUseCase(memberRepository = get()) }
        module.factory { SilentAuthenticationUseCase(silentAuthenticationRepository = get()) }
        module.factory { UpdateProfileUseCase(memberRepository = get()) }
        module.factory { DeleteProfileUseCase(memberRepository = get()) }
        module.factory { GetAvatarsUseCase(languageAndConfigurationRepository = get()) }
        module.factory { CreateProfileUseCase(memberRepository = get()) }
        module.factory { GetChannelsWithFavouritesUseCase(epgRepository = get()) }
        module.factory { UpdateFavouritesUseCase(epgRepository = get()) }
        module.factory { GetBlocksElementsUseCase(vodRepository = get()) }
        module.factory { GetProfilesSelectorBackgroundImagesUseCase(vodRepository = get()) }
        module.factory { GetCompleteSearchUseCase(epgRepository = get()) }
        module.factory { GetSearchVodUseCase(positionRepository = get()) }
        // The get, set and delete search-history use cases all go through
        // languageAndConfigurationRepository. Each is a new object per injection, so an entry
        // written by one reaches the others only through that repository.
        module.factory { GetSearchHistoryUseCase(languageAndConfigurationRepository = get()) }
        module.factory { SetSearchHistoryElementUseCase(languageAndConfigurationRepository = get()) }
        module.factory { DeleteSearchHistoryElementsUseCase(languageAndConfigurationRepository = get()) }
        module.factory { GetSearchSuggestUseCase(languageAndConfigurationRepository = get()) }
        module.factory { CheckHouseholdStatusUseCase(subscriptionRepository = get()) }
        module.factory { GetHouseholdSubscriptionsUseCase(subscriptionRepository = get()) }
        module.factory { GetSubscriptionsSettingsUseCase(subscriptionRepository = get()) }
        module.factory { GetSubscriptionsOfferUseCase(subscriptionRepository = get()) }
        module.factory { GetProfileRatingUseCase(memberRepository = get()) }
        module.factory { SetRatingUseCase(vodRepository = get()) }
        module.factory { GetGlobalRatingUseCase(vodRepository = get()) }
        module.factory { GetProfileFavouriteUseCase(memberRepository = get()) }
        module.factory { AddContentToFavouritesUseCase(memberRepository = get()) }
        module.factory { RemoveContentFromFavouritesUseCase(memberRepository = get()) }
        module.factory { GetServicePlanItemsUseCase(servicePlanRepository = get()) }
        module.factory { GetChannelsOfPackageUseCase(servicePlanRepository = get()) }
        module.factory { GetSearchGenreListUseCase(epgRepository = get()) }
        module.factory { AddSubscriptionUseCase(subscriptionRepository = get()) }
        module.factory { RemoveSubscriptionUseCase(subscriptionRepository = get()) }
        module.factory { GetTVODInfoUseCase(vodRepository = get()) }
        module.factory { GetPlayingVODRightsUseCase(vodRepository = get()) }
        module.factory { PurchaseVODUseCase(vodRepository = get()) }
        module.factory { GetExtraInfoUseCase(vodRepository = get()) }
        module.factory { GetExtraFolderInfoUseCase(vodRepository = get()) }
        module.factory { GetFullAssetInfoUseCase(vodRepository = get()) }
        module.factory { GetMemberIdUseCase(memberRepository = get()) }
        module.factory { GetUserVodCardsUseCase(paymentsRepository = get()) }
        module.factory { GetUserPaymentMethodUseCase(paymentsRepository = get()) }
        module.factory { ResetPurchasePinUseCase(userRepository = get()) }
        module.factory { UpdatePurchasePinUseCase(userRepository = get()) }
        module.factory { GetUserPaymentOrderHistoryUseCase(paymentsRepository = get()) }
        module.factory { GetRecommendedVideoListUseCase(vodRepository = get()) }
        module.factory { GetTVSeasonsUseCase(epgRepository = get()) }
        module.factory { GetTVEpisodesUseCase(epgRepository = get()) }
        module.factory { GetSeriesExtraInfoUseCase(vodRepository = get()) }
        module.factory { GetTrailerInfoUseCase(vodRepository = get()) }
        module.factory { GetPreviewInfoUseCase(vodRepository = get()) }
        module.factory { FindFilterBySectionTypeUseCase(configurationRepository = get()) }
        module.factory { PurchaseVodInfoPageUseCase(vodRepository = get()) }
        module.factory { FindFiltersBySectionTypeUseCase(configurationRepository = get()) }
        module.factory { GetPlayingLicenseUseCase(paymentsRepository = get()) }
        // These three take a parameter spelled devicesRepository, while the device use cases above
        // take deviceRepository. Each name must match its own constructor. Because get() resolves
        // by type, the spelling says nothing about whether the two groups share an instance.
        module.factory { GetSessionsUseCase(devicesRepository = get()) }
        module.factory { OpenSessionUseCase(devicesRepository = get()) }
        module.factory { CloseSessionUseCase(devicesRepository = get()) }
        module.factory { GetPaymentsUseCase(paymentsRepository = get()) }
        // This is the only definition here that asks for histreamRepository. If that type is not
        // defined in the graph, the failure shows up only when CheckProgramPlayRightsStatus is
        // first injected.
        module.factory { CheckProgramPlayRightsStatus(histreamRepository = get()) }
        module.factory { DoRegisterFCMTokenUseCase(memberRepository = get()) }
        // Notification history follows the same rule as search history. Get, set and delete share
        // only the repository, and no state carries over between use case objects.
        module.factory { GetNotificationHistoryUseCase(languageAndConfigurationRepository = get()) }
        module.factory { SetNotificationHistoryElementUseCase(languageAndConfigurationRepository = get()) }
        module.factory { DeleteNotificationHistoryElementUseCase(languageAndConfigurationRepository = get()) }
        module.factory { GetUserCreditUseCase(paymentsRepository = get()) }
        module.factory { DoRegisterEventUseCase(recommendationsRepository = get()) }
        module.factory { GetExtraInfoProgramUseCase(epgRepository = get()) }
        module.factory { GetRecommendedLiveListUseCase(recommendationsRepository = get()) }
        module.factory { CheckParentalRatingAssetUseCase(languageAndConfigurationRepository = get()) }
        module.factory { GetPackagesOfChannel(servicePlanRepository = get()) }
        module.factory { UpdateCurrentUTCDate(epgRepository = get()) }
        module.factory { ClearDBUseCase(recommendationsRepository = get()) }
        module.factory { GetRailCategoryUseCase(vodRepository = get()) }
        module.factory { RemoveRailCategoryUseCase(vodRepository = get()) }
        module.factory { GetRailsElementsUseCase(vodRepository = get()) }
        module.factory { GetMemberPurchasePinUseCase(userRepository = get()) }
        module.factory { GetPricingOptionsBySeasonUseCase(vodRepository = get()) }
        module.factory { CurrentProfileIsAdminUseCase(memberRepository = get()) }
        module.factory { GetNowAndNextEventsUseCase(epgRepository = get()) }
        module.factory { PurchaseSeasonUseCase(vodRepository = get()) }
        module.factory { GetLiveRecommendationListUseCase(recommendationsRepository = get()) }
        module.factory { CheckProfilePermissionUseCase(memberRepository = get()) }
        module.factory { GetListByFilterExternalIdUseCase(epgRepository = get()) }
        // This is the only positional argument in the list. get() fills the first constructor
        // parameter by whatever type it declares. Reordering the parameters of ClearAllDBUseCase
        // can change what is injected with no name here to flag it. Adding a required parameter
        // stops this line compiling.
        module.factory { ClearAllDBUseCase(get()) }
        module.factory { GetNotificationsSettingsUseCase(languageAndConfigurationRepository = get()) }
        module.factory { GetUpgradeElementUseCase(languageAndConfigurationRepository = get()) }
        module.factory { GetNextEventUseCase(epgRepository = get()) }
        module.factory { RemoveSeriesFromFavouriteUseCase(languageAndConfigurationRepository = get()) }
        module.factory { GetSimpleProgramUseCase(vodRepository = get()) }
        module.factory { SetLoginCookieUseCase(memberRepository = get()) }
        module.factory { GetBannersUseCase(configurationRepository = get()) }
        module.factory { GetChannelEventUseCase(epgRepository = get()) }
        module.factory { GetFullProgramPageInfoUseCase(vodRepository = get()) }
        module.factory { GetExtraInfoFolderUseCase(vodRepository = get()) }
        module.factory { GetFolderContentUseCase(vodRepository = get()) }
        module.factory { PurchaseVodCardUseCase(vodRepository = get()) }
        module.factory { GetStartOverUseCase(positionRepository = get()) }
        module.factory { GetVodCardsUseCase(paymentsRepository = get()) }
        module.factory { GetNextEpisodeUseCase(vodRepository = get()) }
        module.factory { GetExtendedProgramUseCase(epgRepository = get()) }
        module.factory { GetLastWatchedEpisodeUseCase(vodRepository = get()) }
        module.factory { GetAssetsByUriCategoryUseCase(assetVodRepository = get()) }
        module.factory { GetListForCatalogExternalIdUseCase(epgRepository = get()) }
        module.factory { GetCurrentReminderProgram(epgRepository = get()) }
        module.factory { ReminderNotifiedUseCase(epgRepository = get()) }
        // Local update, fetch and remote update of reminders all go through one repository type.
        // Each call site gets its own use case object, so their results line up only through that
        // repository.
        module.factory { UpdateLocalRemindersUseCase(languageAndConfigurationRepository = get()) }
        module.factory { GetRemindersUseCase(languageAndConfigurationRepository = get()) }
        module.factory { UpdateRemindersUseCase(languageAndConfigurationRepository = get()) }
        module.factory { GetDiscountUseCase(subscriptionRepository = get()) }
        module.factory { GetDiscountListUseCase(subscriptionRepository = get()) }
        // Ask, validate code and change password are separate use cases, each new per injection.
        // Anything one step needs from an earlier one, such as the validated code, must come from
        // the caller or the repository, never from an earlier use case object.
        module.factory { AskPasswordRecoveryUseCase(languageAndConfigurationRepository = get()) }
        module.factory { ValidateCodePasswordRecoveryUseCase(languageAndConfigurationRepository = get()) }
        module.factory { ChangePasswordRecoveryUseCase(languageAndConfigurationRepository = get()) }
        module.factory { GetChannelsForPlayerUseCase(epgRepository = get()) }
        // A reset here can only affect GetChannelsForPlayerUseCase through the epgRepository both
        // receive. Both use cases are rebuilt on every injection, so a cache held in a field of
        // either one would never be seen by the other.
        module.factory { ResetCacheChannelsForPlayerUseCase(epgRepository = get()) }
        module.factory { RefreshBlocksElementsUseCase(vodRepository = get()) }
        module.factory { GetExtraInfoWithoutGlobalRatingListUseCase(languageAndConfigurationRepository = get()) }
        module.factory { AddMosaicAssetsUseCase(assetVodRepository = get()) }
        module.factory { GetClientDataUseCase(languageAndConfigurationRepository = get()) }
        module.factory { SetClientDataUseCase(languageAndConfigurationRepository = get()) }
        module.factory { GetExtraInfoVodGiftUseCase(assetVodRepository = get()) }
        module.factory { GetExtraInfoOfVodGiftWithoutGlobalRatingListUseCase(assetVodRepository = get()) }
        module.factory { GetAdInfoUseCase(vodRepository = get()) }
        module.factory { GetRailsCacheHelperUseCase(vodRepository = get()) }
        // These simple-response variants are registered as their own classes next to the recording
        // use cases above. Koin tells them apart purely by type, so each caller gets the variant
        // whose class it asks for.
        module.factory { DoProgramRecordingEventSimpleResponseUseCase(recordingRepository = get()) }
        module.factory { DeleteRecordingEventSimpleResponseUseCase(recordingRepository = get()) }
        module.factory { SetRecordingPositionUseCase(catchupRepository = get()) }
        module.factory { GetSearchAllUseCase(epgRepository = get()) }
        module.factory { GetCompleteSearchAllUseCase(epgRepository = get()) }
        module.factory { GetTermsOfUseUseCase(languageAndConfigurationRepository = get()) }
        module.factory { SendConfirmationEmailUseCase(assetVodRepository = get()) }
        module.factory { ResendConfirmationEmailUseCase(languageAndConfigurationRepository = get()) }
        module.factory { RegisterSeachEventUseCase(epgRepository = get()) }
        module.factory { GetFiltersRailsUseCase(epgRepository = get()) }
        module.factory { SavePreferencesUseCase(memberRepository = get()) }
        module.factory { GetKidsElementsUseCase(languageAndConfigurationRepository = get()) }
        module.factory { GetAllSeasonsUseCase(epgRepository = get()) }
        module.factory { GetLiveAdUseCase(epgRepository = get()) }
        module.factory { GetVideoTicketListUseCase(recommendationsRepository = get()) }
        // Anything this use case loads on start is visible to the other epgRepository use cases
        // only if they resolve the same repository instance. The use case object itself is
        // discarded with whatever injected it.
        module.factory { CacheEpgEventsOnInitUseCase(epgRepository = get()) }
        module.factory { GetCastAndCrewUseCase(assetVodRepository = get()) }
        module.factory { GetUpcomingEventsUseCase(epgRepository = get()) }
        module.factory { GetAssociatedAssetsWithCastUseCase(assetVodRepository = get()) }
        module.factory { DeleteAllDevicesUseCase(deviceRepository = get()) }
        module.factory { GetDvrInfoUseCase(epgRepository = get()) }
        module.factory { DoEvergentLoginUseCase(epgRepository = get()) }
        module.factory { GetLiveEventDetailUseCase(epgRepository = get()) }
        module.factory { GetPlaybackOptionsSectionsUseCase(configurationRepository = get()) }
        module.factory { GetConfigurationsUseCase(languageAndConfigurationRepository = get()) }
        // Update, compare and is-set for the PIN share languageAndConfigurationRepository. A
        // comparison made through a fresh ComparePinUseCase sees an update only if both resolve to
        // the same stored value behind that repository.
        module.factory { UpdatePinUseCase(languageAndConfigurationRepository = get()) }
        module.factory { ComparePinUseCase(languageAndConfigurationRepository = get()) }
        module.factory { IsPinSetUseCase(languageAndConfigurationRepository = get()) }
        module.factory { GetDvrConfigUseCase(languageAndConfigurationRepository = get()) }
        module.factory { AddNewRecordingUseCase(recordingRepository = get()) }
        module.factory { EditRecordUseCase(recordingRepository = get()) }
        module.factory { DeleteRecordUseCase(recordingRepository = get()) }
        module.factory { DeleteAccountUseCase(userRepository = get()) }
        module.factory { GetCombinedProgramInfoUseCase(epgRepository = get()) }
        module.factory { GetDynamicHubsUseCase(vodRepository = get()) }
        module.factory { GetHubRailsElementsUseCase(vodRepository = get()) }
        module.factory { GetTrendingRailsInfoUseCase(vodRepository = get()) }
        module.factory { GetTrendingRailCategoryUseCase(vodRepository = get()) }
        module.factory { GetFavouritesChannelsUseCase(epgRepository = get()) }
        module.factory { GetCurrentProgramsUseCase(epgRepository = get()) }
        module.factory { GetJumpFiltersUseCase(epgRepository = get()) }
        // Each use case class appears once in this list, and it should stay that way. Koin keeps
        // one definition per type and qualifier, so a second factory for a class already listed
        // does not add a choice. Depending on the override setting it either replaces the earlier
        // definition or is rejected when the module loads.
        module.factory { ClearChannelsUseCase(epgRepository = get()) }
    }
}
