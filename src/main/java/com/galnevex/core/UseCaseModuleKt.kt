/*
 * Declares the Koin module that registers each use case from com.galnevex.core.usecases as a
 * factory, so every injection point receives a newly constructed instance. Each definition builds
 * its use case with a single constructor argument supplied by get(), whose type Koin infers from
 * that constructor parameter. Nothing is resolved when the module is declared; a missing
 * dependency surfaces only when that use case is first requested. The grouping comments are purely
 * visual, and definition order has no effect on lookup.
 */
package com.galnevex.core

import com.galnevex.core.usecases.*
import org.koin.dsl.module

/**
 * The block only collects definitions; they take effect once this module is loaded into a Koin
 * application.
 */
val useCaseModule = module {
    // factory rather than single: no instance is cached, so state a use case holds is never shared
    // between two injection points.
    factory { ApplySortingAssetVodUseCase(get()) }
    factory { GetAssetsSortingUseCase(get()) }
    factory { GetAssetsVodUseCase(get()) }
    factory { GetAssetsVodByFilterUseCase(get()) }
    factory { GetContinueAssetsUseCase(get()) }
    factory { GetVideoInfoUseCase(get()) }
    factory { GetContentExtraInfoUseCase(get()) }
    factory { GetSeriesListUseCase(get()) }
    factory { GetSeasonsSeriesInfoUseCase(get()) }
    factory { GetTVSeasonsUseCase(get()) }
    factory { GetTVEpisodesUseCase(get()) }
    factory { GetSeriesExtraInfoUseCase(get()) }
    factory { GetTrailerInfoUseCase(get()) }
    factory { GetPreviewInfoUseCase(get()) }
    // Several of these use cases also have factory objects in this package; those objects name the
    // repository type explicitly, while these lambdas rely on type inference for get().
    factory { FindFilterBySectionTypeUseCase(get()) }

    /*SUBSCRIBER*/
    factory { GetSubscriberUseCase(get()) }
    factory { GetListSubscriberCustomFieldUseCase(get()) }
    factory { GetEmployeeSubscriberUseCase(get()) }
    factory { UpdateLockSubscriberUseCase(get()) }
    factory { ActivateSubscriberPackagesUseCase(get()) }
    factory { GetServiceSubscriberUseCase(get()) }
    factory { RemoteUserMenuUseCase(get()) }
    factory { GetSubscriberReferralsUseCase(get()) }
    factory { GetSettingQRForSubscriberUseCase(get()) }
    factory { UpdateBalancesForSubscriberUseCase(get()) }
    factory { UpdateBalanceSubscriberUseCase(get()) }
    factory { ApplyCouponsForSubscriberUseCase(get()) }
    // GetUserVodCardsUseCase through GetUserPaymentOrderHistoryUseCase take a PaymentRepository,
    // as their factory objects show, even though they are listed with the subscriber group.
    factory { GetUserVodCardsUseCase(get()) }
    factory { GetUserPaymentMethodUseCase(get()) }
    factory { ResetPurchasePinUseCase(get()) }
    factory { UpdatePurchasePinUseCase(get()) }
    factory { GetUserPaymentOrderHistoryUseCase(get()) }
    // GetRecommendedVideoListUseCase takes a VodRepository, like the asset and sorting use cases
    // at the top, even though it is listed with the subscriber group.
    factory { GetRecommendedVideoListUseCase(get()) }
    //serviceTV
    factory { GetListTVServiceInfoUseCase(get()) }
    factory { GetListOfProgramTVServiceInfoUseCase(get()) }
    factory { GetListOfSeriesTVServiceInfoUseCase(get()) }
    factory { DownloadVodServiceInfoUseCase(get()) }
    factory { GetListServiceTypesServiceInfoUseCase(get()) }
    //Version
    factory { GetVersionInfoUseCase(get()) }
    //User
    factory { GetSubscriberCheckCustomFieldUseCase(get()) }
    factory { GetCustomerCustomFieldsUseCase(get()) }
    factory { GetCustomerFreezeUseCase(get()) }
    factory { GetVerifyPhoneReferralUseCase(get()) }
    factory { GetRepeatGenericCodeUseCase(get()) }
    factory { GetEmployeePromoUseCase(get()) }
    factory { GetEmployeeGetPromoCodeUseCase(get()) }
    factory { GetOLTCardGenericCodeUseCase(get()) }
    factory { GetOLTCardSyncAddressUseCase(get()) }
    //Sections
    factory { GetSectionsInfoUseCase(get()) }
    //PQPasePlus
    factory { GetPQPlusInfoMVPDUseCase(get()) }
    factory { GetPQPlusMVPDResourceUseCase(get()) }
    factory { GetPQPlusMVPDActivationUseCase(get()) }
    factory { GetPQPlusMVPDResourcesUseCase(get()) }
    factory { GetPQPlusMVPDResourceStatusUseCase(get()) }
    factory { GetPQPlusMVPDResourceTokenUseCase(get()) }
    factory { GetPQPlusMVPDDeactivationUseCase(get()) }
    factory { GetCheckIfIsIpSynamediaUseCase(get()) }
    factory { GetGetMVPDImageOSSUseCase(get()) }
    factory { GetGetLoginOSSUseCase(get()) }
    factory { PutSyncSpidTrailUseCase(get()) }
    factory { DeleteDeleteSpidTrailUseCase(get()) }
    /*SERVICE*/
    factory { GetStartupConfigUseCase(get()) }
    factory { GetServicesActiveInfoUseCase(get()) }
    factory { CheckTokenActivationUseCase(get()) }
    factory { CheckFreezeUseCase(get()) }
    factory { CheckReferralCompostUseCase(get()) }
    factory { CheckDeviceUseCase(get()) }
    factory { DownloadOnDemandUseCase(get()) }
    factory { GetCheckMacExitsUseCase(get()) }
    factory { GetAssetsJsonFileUseCase(get()) }
    factory { GetIptvServiceInfoUseCase(get()) }
    factory { GetResourceGroupInfoUseCase(get()) }
    //AuthenticationService
    factory { LoginAuthenticationUseCase(get()) }
    factory { GetAuthenticateUserGuidAuthenticationUseCase(get()) }
    factory { GetSectionsAuthenticationUseCase(get()) }
    factory { GetLoginByOauthUseCase(get()) }
    factory { GetLoginByTokenUseCase(get()) }
    factory { GetServiceInfoUseCase(get()) }
    factory { GetOauth2TokenUseCase(get()) }
    //DeviceService
    factory { GetDeviceListUseCase(get()) }
    factory { DeleteRegisterDeviceFromSubscriberDeviceServiceInfo(get()) }
    factory { DeleteDeviceFromSubscriberByRequestDeviceServiceInfo(get()) }
    //SubscriptionService
    factory { GetCurrentSubscriptionListUseCase(get()) }
    //SubscriptionService
    factory { GetSubscriptionMetadataUseCase(get()) }
    //VodService
    factory { GetFullStartupConfigAssetInfoUseCase(get()) }
    //GeoLocationService
    factory { GetIsPlsInfoUseCase(get()) }
    //Purchase Vods
    factory { PurchaseVodInfoPageUseCase(get()) }

}
