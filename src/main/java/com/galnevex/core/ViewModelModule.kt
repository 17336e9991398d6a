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
import com.galnevex.core.viewmodels.MosaicFragmentViewModel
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
 * Collects one Koin viewModel definition per view model class. Koin keys each definition by its
 * class, so every class should appear once here. Definitions are resolved only when requested, so
 * the order of entries does not matter and a definition may depend on one listed after it. The
 * viewModel DSL ties each instance to the ViewModelStore of the requesting Activity or Fragment.
 * That means it survives configuration changes and is rebuilt only for a new owner.
 */
val viewModelModule: Module = module {
    // Every entry has the same shape. `this` is the Koin Scope, which the definition function uses
    // to resolve its dependencies. `it` is the ParametersHolder carrying whatever the injection
    // site passed via parametersOf. Passing it through unchanged lets each definition read
    // caller-supplied arguments. If a definition reads a parameter the caller did not supply,
    // resolution fails at injection time rather than here.
    viewModel<MainActivityViewModel> { mainActivityViewModelDefinition(this, it) }
    viewModel<HomeFragmentViewModel> { homeFragmentViewModelDefinition(this, it) }
    viewModel<ProgramHolderViewModel> { programHolderViewModelDefinition(this, it) }
    viewModel<LiveFragmentViewModel> { liveFragmentViewModelDefinition(this, it) }
    viewModel<SettingsFragmentViewModel> { settingsFragmentViewModelDefinition(this, it) }
    viewModel<SubscriptionFragmentViewModel> { subscriptionFragmentViewModelDefinition(this, it) }
    viewModel<VideoActivityViewModel> { videoActivityViewModelDefinition(this, it) }
    viewModel<LanguageFragmentViewModel> { languageFragmentViewModelDefinition(this, it) }
    viewModel<EnvironmentFragmentViewModel> { environmentFragmentViewModelDefinition(this, it) }
    viewModel<HelpFragmentViewModel> { helpFragmentViewModelDefinition(this, it) }
    viewModel<AccountSettingsViewModel> { accountSettingsViewModelDefinition(this, it) }
    viewModel<ProfileFragmentViewModel> { profileFragmentViewModelDefinition(this, it) }
    viewModel<TermsAndConditionsFragmentViewModel> { termsAndConditionsFragmentViewModelDefinition(this, it) }
    viewModel<DevicesViewModel> { devicesViewModelDefinition(this, it) }
    viewModel<FaqFragmentViewModel> { faqFragmentViewModelDefinition(this, it) }
    viewModel<RatingsFragmentViewModel> { ratingsFragmentViewModelDefinition(this, it) }
    viewModel<SplashActivityViewModel> { splashActivityViewModelDefinition(this, it) }
    // This is com.galnevex.core.viewmodels.EpgViewModel, brought in by the import. It is a
    // different class from the tv.epg one registered further down.
    viewModel<EpgViewModel> { epgViewModelDefinition(this, it) }
    viewModel<LoginActivityViewModel> { loginActivityViewModelDefinition(this, it) }
    viewModel<SearchViewModel> { searchViewModelDefinition(this, it) }
    viewModel<EpgChannelViewModel> { epgChannelViewModelDefinition(this, it) }
    viewModel<SeriesInfoPageViewModel> { seriesInfoPageViewModelDefinition(this, it) }
    viewModel<ProgramInfoPageViewModel> { programInfoPageViewModelDefinition(this, it) }
    viewModel<VodFragmentViewModel> { vodFragmentViewModelDefinition(this, it) }
    viewModel<MyTvActivityViewModel> { myTvActivityViewModelDefinition(this, it) }
    viewModel<MosaicViewViewModel> { mosaicViewViewModelDefinition(this, it) }
    viewModel<RecordingActivityViewModel> { recordingActivityViewModelDefinition(this, it) }
    viewModel<RecordingSettingsViewModel> { recordingSettingsViewModelDefinition(this, it) }
    viewModel<ChooseProductActivityViewModel> { chooseProductActivityViewModelDefinition(this, it) }
    viewModel<ProfileSelectorFragmentViewModel> { profileSelectorFragmentViewModelDefinition(this, it) }
    viewModel<ProfileSelectorActivityViewModel> { profileSelectorActivityViewModelDefinition(this, it) }
    viewModel<InfoChapterViewModel> { infoChapterViewModelDefinition(this, it) }
    viewModel<InfoChapterActivityViewModel> { infoChapterActivityViewModelDefinition(this, it) }
    viewModel<RemoveDevicesActivityViewModel> { removeDevicesActivityViewModelDefinition(this, it) }
    viewModel<AudioConfigViewModel> { audioConfigViewModelDefinition(this, it) }
    viewModel<NewPasswordViewModel> { newPasswordViewModelDefinition(this, it) }
    viewModel<RememberViewModel> { rememberViewModelDefinition(this, it) }
    viewModel<WebViewViewModel> { webViewViewModelDefinition(this, it) }
    viewModel<FavouritesChannelsFragmentViewModel> { favouritesChannelsFragmentViewModelDefinition(this, it) }
    viewModel<AuthenticationViewModel> { authenticationViewModelDefinition(this, it) }
    // Entries from here on follow the same Scope and ParametersHolder pattern as those above.
    viewModel<ComposedFragmentViewModel> { composedFragmentViewModelDefinition(this, it)}
    viewModel<RailsViewModel> { railsViewModelDefinition(this, it)}
    viewModel<MosaicFragmentViewModel> { mosaicFragmentViewModelDefinition(this, it)}
    viewModel<HeaderFragmentViewModel> { headerFragmentViewModelDefinition(this, it)}
    // The fully qualified name is required because a second class called EpgViewModel is already
    // imported from com.galnevex.core.viewmodels. Importing this one by its short name as well
    // would make both references ambiguous. Keying by the full type keeps the two as separate
    // definitions.
    viewModel<com.galnevex.core.viewmodels.tv.epg.EpgViewModel> { tvEpgViewModelDefinition(this, it)}
    viewModel<ProfilesSelectorBackgroundImagesViewModel> { profilesSelectorBackgroundImagesViewModelDefinition(this, it)}
    viewModel<UserSubscriptionsViewModel> { userSubscriptionsViewModelDefinition(this, it)}
    viewModel<PlayerFragmentViewModel> { playerFragmentViewModelDefinition(this, it)}
    viewModel<SubscriptionManagerViewModel> { subscriptionManagerViewModelDefinition(this, it)}
    viewModel<PinManagerViewModel> { pinManagerViewModelDefinition(this, it)}
    viewModel<ExtraInfoAssetViewModel> { extraInfoAssetViewModelDefinition(this, it)}
    viewModel<PaymentsViewModel> { paymentsViewModelDefinition(this, it)}
    viewModel<UserOrderHistoryViewModel> { userOrderHistoryViewModelDefinition(this, it)}
    viewModel<ChannelPackageSubscriptionViewModel> { channelPackageSubscriptionViewModelDefinition(this, it)}
    viewModel<RailsToMosaicViewModel> { railsToMosaicViewModelDefinition(this, it)}
    viewModel<BookmarkViewModel> { bookmarkViewModelDefinition(this, it)}
    viewModel<PermissionProfileViewModel> { permissionProfileViewModelDefinition(this, it)}
    viewModel<CatalogFragmentViewModel> { catalogFragmentViewModelDefinition(this, it)}
    viewModel<LoginProviderViewModel> { loginProviderViewModelDefinition(this, it)}
    // VodCardViewModel and the entries after it are resolved the same way. Each call to viewModel
    // for them from a new owner produces a fresh instance through its definition function.
    viewModel<VodCardViewModel> { vodCardViewModelDefinition(this, it) }
    viewModel<InfoPageViewModel> { infoPageViewModelDefinition(this,it) }
    viewModel<EpisodesHolderViewModel> { episodesHolderViewModelDefinition(this, it) }
    viewModel<SessionManagerViewModel> { sessionManagerViewModelDefinition(this, it) }
    viewModel<RemindersViewModel> { remindersViewModelDefinition(this, it) }
    viewModel<PasswordRecoveryViewModel> { passwordRecoveryViewModelDefinition(this, it) }
    viewModel<CouponsViewModel> { couponsViewModelDefinition(this, it) }
    viewModel<RegisterViewModel> { registerViewModelDefinition(this, it) }
    viewModel<ProgramChannelHomeGridViewModel> { programChannelHomeGridViewModelDefinition(this, it) }
    viewModel<VideoAdsViewModel> { videoAdsViewModelDefinition(this, it) }
    viewModel<RecordingsFragmentViewModel> { recordingsFragmentViewModelDefinition(this, it) }
    viewModel<PlaybackOptionsViewModel> { playbackOptionsViewModelDefinition(this, it) }
    viewModel<SystemInfoViewModel> { systemInfoViewModelDefinition(this, it) }
    // ActivityBaseViewModel is registered like any other entry. Requesting it from an owner that
    // already holds one returns that owner's existing instance instead of building a new one.
    viewModel<ActivityBaseViewModel> { activityBaseViewModelDefinition(this, it) }

}
