/*
 * Declares the Koin modules of the remote layer: a base module that registers the repositories as
 * factories, and override modules that replace selected bindings with client-specific
 * implementations. A factory definition builds a new instance on every lookup. Because override
 * modules replace earlier bindings of the same type, they take effect when loaded after
 * remoteModule.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasourceImpl.UnivisionValidateProgramCatchUpImpl
import com.galnevex.network.cloud.datasourceImpl.UserStrictSettingsRepositoryImpl
import com.galnevex.network.cloud.repository.AnalyticRepository
import com.galnevex.network.cloud.repository.DeviceRepository
import com.galnevex.network.cloud.repository.LogoutRepository
import com.galnevex.network.cloud.repository.ParentalRatingsRepository
import com.galnevex.network.cloud.repository.PinRepository
import com.galnevex.network.cloud.repository.ProgramRepository
import com.galnevex.network.cloud.repository.SettingsRepository
import com.galnevex.network.cloud.repository.ValidateProgramCatchUp
import org.koin.core.module.Module
import org.koin.dsl.module

val remoteModule = module {
    remoteModuleDeclaration()
}

/**
 * With override = true, this module's ValidateProgramCatchUp and SettingsRepository definitions
 * can replace existing bindings of those types, such as the SettingsRepository bound in the base
 * module.
 */
val univisionCloud = module(override = true) {
    univisionCloudDeclaration()
}

/**
 * Declares the same two overrides as univisionCloud, because univisionCloudMobileDeclaration only
 * calls univisionCloudDeclaration.
 */
val univisionCloudMobile = module(override = true) {
    univisionCloudMobileDeclaration()
}

val remoteModuleChannelsSubscribed = module(override = true) {
    remoteModuleChannelsSubscribedDeclaration()
}

/** The repositories of the remote layer, each built by its factory in this package. */
private fun Module.remoteModuleDeclaration() {
    // Each object passed as definition is a Function2 over Scope and parameters, which Koin
    // accepts as a definition; the bound type is inferred from the object's declared return type.
    factory(definition = AssetFilterRepositoryFactory)
    factory(definition = BlocksElementsRepositoryFactory)
    factory(definition = BookmarkRepositoryFactory)
    factory(definition = CarouselRepositoryFactory)
    factory(definition = CastRepositoryFactory)
    factory(definition = CategoryPagingRepositoryFactory)
    factory(definition = CategoryRepositoryFactory)
    factory(definition = ChannelRepositoryFactory)
    factory(definition = ConfigurationRepositoryFactory)
    factory(definition = DabataseCleanerRepositoryFactory)
    factory(definition = DvrRepositoryFactory)
    factory(definition = ExtraInfoRepositoryFactory)
    factory(definition = FavouriteChannelsRepositoryFactory)
    factory(definition = LocalUserBalanceDataSourceFactory)
    factory(definition = LoginRepositoryFactory)
    factory(definition = MenuElementsRepositoryFactory)
    factory(definition = NotificationsRepositoryFactory)
    factory(definition = NotificationsSettingsRepositoryFactory)
    factory(definition = PayPerViewRepositoryFactory)
    factory(definition = PaymentMethodsRepositoryFactory)
    factory(definition = PaymentRepositoryFactory)
    factory(definition = ProfileRepositoryFactory)
    factory(definition = ProfilesSelectorBackgroundImagesRepositoryFactory)
    factory(definition = RailsRepositoryFactory)
    factory(definition = RecoveryPasswordRepositoryFactory)
    factory(definition = RegisterRepositoryFactory)
    factory(definition = RemindersRepositoryFactory)
    factory(definition = SearchRepositoryFactory)
    factory(definition = SessionRepositoryFactory)
    factory(definition = SilentLoginRepositoryFactory)
    factory(definition = SubscriptionSettingsRepositoryFactory)
    factory(definition = SubscriptionsOfferRepositoryFactory)
    factory(definition = SubscriptionsRepositoryFactory)
    factory(definition = UpgradeRepositoryFactory)
    factory(definition = UserBalanceRepositoryFactory)
    factory(definition = ValidateProgramCatchUpFactory)
    factory(definition = VodRepositoryFactory)
    // These types are bound through lambdas instead: the scope is passed as this and the
    // definition parameters as it to top-level factory functions, and the explicit type argument
    // fixes the bound type.
    factory<AnalyticRepository> { analyticRepositoryFactory(this, it) }
    factory<DeviceRepository> { deviceRepositoryFactory(this, it) }
    factory<LogoutRepository> { logoutRepositoryFactory(this, it) }
    factory<ParentalRatingsRepository> { parentalRatingsRepositoryFactory(this, it) }
    factory<PinRepository> { pinRepositoryFactory(this, it) }
    factory<ProgramRepository> { programRepositoryFactory(this, it) }
    // This is the SettingsRepository binding that univisionCloud replaces with
    // UserStrictSettingsRepositoryImpl when it is loaded afterwards.
    factory<SettingsRepository> { settingsRepositoryFactory(this, it) }
}

/** The client's own rules: catch-up from the time-shifting window, settings limited for suspended users. */
private fun Module.univisionCloudDeclaration() {
    // Each get() infers its type from the constructor parameter it fills, so the constructor's
    // signature alone decides which bindings are looked up.
    factory<ValidateProgramCatchUp> { UnivisionValidateProgramCatchUpImpl(get(), get()) }
    // Bound as SettingsRepository rather than as its implementation type, so every lookup of
    // SettingsRepository receives this class once the module is loaded over remoteModule.
    factory<SettingsRepository> { UserStrictSettingsRepositoryImpl(get(), get(), get(), get()) }
}

/**
 * The expression body keeps both variants identical, so a change to univisionCloudDeclaration
 * changes both modules.
 */
private fun Module.univisionCloudMobileDeclaration() = univisionCloudDeclaration()
