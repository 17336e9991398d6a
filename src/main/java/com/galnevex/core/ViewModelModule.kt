/*
 * Declares the table that tells Koin how to build each screen's view model. Each entry pairs a
 * view model type, used as the lookup key, with a lambda. The lambda passes the resolving Koin
 * scope and the caller's parameter holder to a builder function, and the builder's result becomes
 * the instance. Nothing is built when the module is created: a lambda runs only when its key type
 * is requested and the requesting owner holds no instance yet. The module must be loaded into Koin
 * before any of these types are requested.
 */
package com.galnevex.core

import com.galnevex.core.viewmodels.AccountSettingsViewModel
import com.galnevex.core.viewmodels.ActivityBaseViewModel
import com.galnevex.core.viewmodels.AudioConfigViewModel
import com.galnevex.core.viewmodels.AuthenticationViewModel
import com.galnevex.core.viewmodels.ChannelPackageSubscriptionViewModel
import com.galnevex.core.viewmodels.ChooseProductActivityViewModel
import com.galnevex.core.viewmodels.ComposedFragmentViewModel
import com.galnevex.core.viewmodels.DevicesViewModel
import com.galnevex.core.viewmodels.EnvironmentFragmentViewModel
import com.galnevex.core.viewmodels.EpgChannelViewModel
import com.galnevex.core.viewmodels.EpgViewModel
import com.galnevex.core.viewmodels.ExtraInfoAssetViewModel
import com.galnevex.core.viewmodels.FaqFragmentViewModel
import com.galnevex.core.viewmodels.FavouritesChannelsFragmentViewModel
import com.galnevex.core.viewmodels.HeaderFragmentViewModel
import com.galnevex.core.viewmodels.HelpFragmentViewModel
import com.galnevex.core.viewmodels.InfoChapterActivityViewModel
import com.galnevex.core.viewmodels.InfoChapterViewModel
import com.galnevex.core.viewmodels.LanguageFragmentViewModel
import com.galnevex.core.viewmodels.LiveFragmentViewModel
import com.galnevex.core.viewmodels.LoginActivityViewModel
import com.galnevex.core.viewmodels.MainActivityViewModel
import com.galnevex.core.viewmodels.MyTvActivityViewModel
import com.galnevex.core.viewmodels.PasswordRecoveryViewModel
import com.galnevex.core.viewmodels.PinManagerViewModel
import com.galnevex.core.viewmodels.PlaybackOptionsViewModel
import com.galnevex.core.viewmodels.PlayerFragmentViewModel
import com.galnevex.core.viewmodels.ProfileFragmentViewModel
import com.galnevex.core.viewmodels.ProfileSelectorActivityViewModel
import com.galnevex.core.viewmodels.ProfileSelectorFragmentViewModel
import com.galnevex.core.viewmodels.ProfilesSelectorBackgroundImagesViewModel
import com.galnevex.core.viewmodels.ProgramChannelHomeGridViewModel
import com.galnevex.core.viewmodels.ProgramHolderViewModel
import com.galnevex.core.viewmodels.RailsViewModel
import com.galnevex.core.viewmodels.RatingsFragmentViewModel
import com.galnevex.core.viewmodels.RecordingSettingsViewModel
import com.galnevex.core.viewmodels.RegisterViewModel
import com.galnevex.core.viewmodels.RemoveDevicesActivityViewModel
import com.galnevex.core.viewmodels.SearchViewModel
import com.galnevex.core.viewmodels.SessionManagerViewModel
import com.galnevex.core.viewmodels.SettingsFragmentViewModel
import com.galnevex.core.viewmodels.SplashActivityViewModel
import com.galnevex.core.viewmodels.TermsAndConditionsFragmentViewModel
import com.galnevex.core.viewmodels.VideoActivityViewModel
import com.galnevex.core.viewmodels.VideoAdsViewModel
import com.galnevex.core.viewmodels.bookmarks.BookmarkViewModel
import com.galnevex.core.viewmodels.catalog.CatalogFragmentViewModel
import com.galnevex.core.viewmodels.dvr.RecordingsFragmentViewModel
import com.galnevex.core.viewmodels.home.HomeFragmentViewModel
import com.galnevex.core.viewmodels.infopages.EpisodesHolderViewModel
import com.galnevex.core.viewmodels.infopages.InfoPageViewModel
import com.galnevex.core.viewmodels.infopages.ProgramInfoPageViewModel
import com.galnevex.core.viewmodels.infopages.SeriesInfoPageViewModel
import com.galnevex.core.viewmodels.mosaic.MosaicViewViewModel
import com.galnevex.core.viewmodels.newPassword.NewPasswordViewModel
import com.galnevex.core.viewmodels.payments.CouponsViewModel
import com.galnevex.core.viewmodels.payments.PaymentsViewModel
import com.galnevex.core.viewmodels.payments.UserOrderHistoryViewModel
import com.galnevex.core.viewmodels.profile.PermissionProfileViewModel
import com.galnevex.core.viewmodels.railsFragmentViewModel.RailsToMosaicViewModel
import com.galnevex.core.viewmodels.recordings.RecordingActivityViewModel
import com.galnevex.core.viewmodels.remember.RememberViewModel
import com.galnevex.core.viewmodels.reminders.RemindersViewModel
import com.galnevex.core.viewmodels.setting.SystemInfoViewModel
import com.galnevex.core.viewmodels.subscriptions.SubscriptionFragmentViewModel
import com.galnevex.core.viewmodels.subscriptions.ProgramSubscriptionViewModel
import com.galnevex.core.viewmodels.subscriptions.SubscriptionManagerViewModel
import com.galnevex.core.viewmodels.subscriptions.UserSubscriptionsViewModel
import com.galnevex.core.viewmodels.videoclub.VodFragmentViewModel
import com.galnevex.core.viewmodels.vodCard.VodCardViewModel
import com.galnevex.core.viewmodels.webView.LoginProviderViewModel
import com.galnevex.core.viewmodels.webView.WebViewViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The explicit Module type fixes the public type of this top-level value, so it can be handed to
 * Koin in a list of modules at startup. Each call inside the block adds one definition.
 * Declaration order does not affect lookup, because definitions are found by type.
 */
val viewModelModule: Module = module {
    // Inside each lambda, this is the Koin Scope doing the resolution, so the builder can fetch
    // further dependencies from it. The value it is the ParametersHolder with any values the
    // caller supplied, and it is empty when the caller supplies none. The type argument fixes the
    // key and requires the builder's result to be a MainActivityViewModel.
    viewModel<MainActivityViewModel> { MainActivityViewModelDefinition(this, it) }
    viewModel<HomeFragmentViewModel> { HomeFragmentViewModelDefinition(this, it) }
    // Builders ending in Factory and builders ending in Definition take the same two arguments,
    // scope then parameters, so a new entry follows the same pattern whichever suffix its builder
    // has.
    viewModel<ProgramHolderViewModel> { ProgramHolderViewModelFactory(this, it) }
    viewModel<LiveFragmentViewModel> { LiveFragmentViewModelDefinition(this, it) }
    viewModel<SettingsFragmentViewModel> { SettingsFragmentViewModelDefinition(this, it) }
    viewModel<SubscriptionFragmentViewModel> { SubscriptionFragmentViewModelDefinition(this, it) }
    viewModel<VideoActivityViewModel> { VideoActivityViewModelDefinition(this, it) }
    viewModel<LanguageFragmentViewModel> { LanguageFragmentViewModelDefinition(this, it) }
    viewModel<EnvironmentFragmentViewModel> { EnvironmentFragmentViewModelDefinition(this, it) }
    viewModel<HelpFragmentViewModel> { HelpFragmentViewModelDefinition(this, it) }
    viewModel<AccountSettingsViewModel> { AccountSettingsViewModelDefinition(this, it) }
    viewModel<ProfileFragmentViewModel> { ProfileFragmentViewModelDefinition(this, it) }
    viewModel<TermsAndConditionsFragmentViewModel> { TermsAndConditionsFragmentViewModelDefinition(this, it) }
    viewModel<DevicesViewModel> { DevicesViewModelDefinition(this, it) }
    viewModel<FaqFragmentViewModel> { FaqFragmentViewModelDefinition(this, it) }
    viewModel<RatingsFragmentViewModel> { RatingsFragmentViewModelDefinition(this, it) }
    // For example, when an activity requests SplashActivityViewModel, Koin finds this key and runs
    // the lambda once with that request's scope and parameters. The returned instance is kept in
    // the activity's ViewModelStore, so a second request from the same activity gets the stored
    // instance instead of running the lambda again.
    viewModel<SplashActivityViewModel> { SplashActivityViewModelDefinition(this, it) }
    // This is com.galnevex.core.viewmodels.EpgViewModel, brought in by the import. It is a
    // different class from the tv.epg one registered further down.
    viewModel<EpgViewModel> { EpgViewModelDefinition(this, it) }
    viewModel<LoginActivityViewModel> { LoginActivityViewModelDefinition(this, it) }
    viewModel<SearchViewModel> { SearchViewModelDefinition(this, it) }
    viewModel<EpgChannelViewModel> { EpgChannelViewModelDefinition(this, it) }
    viewModel<SeriesInfoPageViewModel> { SeriesInfoPageViewModelDefinition(this, it) }
    // Because the owner's ViewModelStore keeps the instance, parameters passed on a later request
    // from the same owner are not applied. Only the values given when the instance was first
    // created reach ProgramInfoPageViewModelFactory.
    viewModel<ProgramInfoPageViewModel> { ProgramInfoPageViewModelFactory(this, it) }
    viewModel<VodFragmentViewModel> { VodFragmentViewModelFactory(this, it) }
    viewModel<MyTvActivityViewModel> { MyTvActivityViewModelFactory(this, it) }
    viewModel<MosaicViewViewModel> { MosaicViewViewModelFactory(this, it) }
    viewModel<RecordingActivityViewModel> { RecordingActivityViewModelFactory(this, it) }
    viewModel<RecordingSettingsViewModel> { RecordingSettingsViewModelFactory(this, it) }
    viewModel<ChooseProductActivityViewModel> { ChooseProductActivityViewModelFactory(this, it) }
    viewModel<ProfileSelectorFragmentViewModel> { ProfileSelectorFragmentViewModelFactory(this, it) }
    viewModel<ProfileSelectorActivityViewModel> { ProfileSelectorActivityViewModelFactory(this, it) }
    // InfoChapterViewModel and InfoChapterActivityViewModel are distinct keys, so a request for
    // one never returns an instance of the other, even when the same owner requests both.
    viewModel<InfoChapterViewModel> { InfoChapterViewModelDefinition(this, it) }
    viewModel<InfoChapterActivityViewModel> { InfoChapterActivityViewModelDefinition(this, it) }
    viewModel<RemoveDevicesActivityViewModel> { RemoveDevicesActivityViewModelDefinition(this, it) }
    viewModel<AudioConfigViewModel> { AudioConfigViewModelDefinition(this, it) }
    viewModel<NewPasswordViewModel> { NewPasswordViewModelDefinition(this, it) }
    viewModel<RememberViewModel> { RememberViewModelDefinition(this, it) }
    viewModel<WebViewViewModel> { WebViewViewModelDefinition(this, it) }
    viewModel<FavouritesChannelsFragmentViewModel> { FavouritesChannelsFragmentViewModelDefinition(this, it) }
    viewModel<AuthenticationViewModel> { AuthenticationViewModelDefinition(this, it) }
    // A new view model needs its own entry here before it can be requested. A type with no entry
    // fails when it is looked up rather than at compile time, because Koin checks definitions only
    // while resolving.
    viewModel<ComposedFragmentViewModel> { ComposedFragmentViewModelDefinition(this, it)}
    viewModel<RailsViewModel> { RailsViewModelFactory(this, it)}
    viewModel<HeaderFragmentViewModel> { HeaderFragmentViewModelFactory(this, it)}
    // The fully qualified name is required because a second class called EpgViewModel is already
    // imported from com.galnevex.core.viewmodels. Importing this one by its short name as well
    // would make both references ambiguous. Keying by the full type keeps the two as separate
    // definitions.
    viewModel<com.galnevex.core.viewmodels.tv.epg.EpgViewModel> { EpgViewModelFactory(this, it)}
    viewModel<ProfilesSelectorBackgroundImagesViewModel> { ProfilesSelectorBackgroundImagesViewModelFactory(this, it)}
    viewModel<UserSubscriptionsViewModel> { UserSubscriptionsViewModelFactory(this, it)}
    viewModel<PlayerFragmentViewModel> { PlayerFragmentViewModelFactory(this, it)}
    // The subscriptions package's view models each have their own key, and their entries are
    // spread through this block rather than grouped, so searching by type name is the reliable way
    // to find a registration.
    viewModel<SubscriptionManagerViewModel> { SubscriptionManagerViewModelDefinition(this, it)}
    viewModel<ProgramSubscriptionViewModel> { ProgramSubscriptionViewModelDefinition(this, it) }
    viewModel<PinManagerViewModel> { PinManagerViewModelDefinition(this, it)}
    viewModel<ExtraInfoAssetViewModel> { ExtraInfoAssetViewModelDefinition(this, it)}
    viewModel<PaymentsViewModel> { PaymentsViewModelDefinition(this, it)}
    viewModel<UserOrderHistoryViewModel> { UserOrderHistoryViewModelDefinition(this, it)}
    viewModel<ChannelPackageSubscriptionViewModel> { ChannelPackageSubscriptionViewModelDefinition(this, it)}
    viewModel<RailsToMosaicViewModel> { RailsToMosaicViewModelDefinition(this, it)}
    viewModel<BookmarkViewModel> { BookmarkViewModelDefinition(this, it)}
    viewModel<PermissionProfileViewModel> { PermissionProfileViewModelDefinition(this, it)}
    viewModel<CatalogFragmentViewModel> { CatalogFragmentViewModelDefinition(this, it)}
    viewModel<LoginProviderViewModel> { LoginProviderViewModelDefinition(this, it)}
    viewModel<VodCardViewModel> { VodCardViewModelDefinition(this, it) }
    viewModel<InfoPageViewModel> { InfoPageViewModelDefinition(this,it) }
    viewModel<EpisodesHolderViewModel> { EpisodesHolderViewModelDefinition(this, it) }
    // Each requesting owner gets its own instance from these entries, so two activities that
    // request SessionManagerViewModel receive separate objects. Any state they must share has to
    // come from something the builder obtains from the scope.
    viewModel<SessionManagerViewModel> { SessionManagerViewModelDefinition(this, it) }
    viewModel<RemindersViewModel> { RemindersViewModelDefinition(this, it) }
    viewModel<PasswordRecoveryViewModel> { PasswordRecoveryViewModelDefinition(this, it) }
    viewModel<CouponsViewModel> { CouponsViewModelDefinition(this, it) }
    viewModel<RegisterViewModel> { RegisterViewModelDefinition(this, it) }
    viewModel<ProgramChannelHomeGridViewModel> { ProgramChannelHomeGridViewModelDefinition(this, it) }
    viewModel<VideoAdsViewModel> { VideoAdsViewModelDefinition(this, it) }
    viewModel<RecordingsFragmentViewModel> { RecordingsFragmentViewModelDefinition(this, it) }
    viewModel<PlaybackOptionsViewModel> { PlaybackOptionsViewModelDefinition(this, it) }
    viewModel<SystemInfoViewModel> { SystemInfoViewModelDefinition(this, it) }
    // Lookup is by the exact registered type. A request for ActivityBaseViewModel lands here and
    // runs ActivityBaseViewModelDefinition, while requests for other view model types use their
    // own entries even if those types extend this one.
    viewModel<ActivityBaseViewModel> { ActivityBaseViewModelDefinition(this, it) }

}
