/*
 * Declares the Koin factories for the video player stack. An IPlayerProvider request builds a
 * PlayerProviderManager over a PlayerDomain, which pairs a MediaKindImplementation with
 * PlayerSdkType.MEDIAKIND. The MkAudioManager that the implementation needs comes from the factory
 * at the bottom. Koin resolves that factory lazily, so its position after its user does not
 * matter.
 */
package com.normevik.di

import com.normevik.analytic.IPlayerAnalyticDataCollector
import com.normevik.players.MediaKindImplementation
import com.normevik.players.PlayerDomain
import com.normevik.players.manager.IPlayerProvider
import com.normevik.players.manager.PlayerProviderManager
import com.normevik.players.manager.UnivisionVideoActivityManagerImpl
import com.normevik.players.manager.VideoActivityManager
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.player.MkAudioManager
import com.galnevex.common.domain.player.PlayerSdkType
import com.galnevex.core.accessibility.MKAccessibilityImplementation
import com.galnevex.core.viewmodels.VideoActivityViewModel
import com.galnevex.network.cloud.utils.DeviceUtilsInterface
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val playerModule = module {
    // The VideoActivityViewModel must be supplied as an injection parameter, e.g. get {
    // parametersOf(viewModel) }. Resolving without it fails.
    factory<VideoActivityManager> { (videoActivityViewModel: VideoActivityViewModel) ->
        UnivisionVideoActivityManagerImpl(videoActivityViewModel)
    }
    // Each request builds a new manager, domain and MediaKindImplementation. Every get below needs
    // a binding in some loaded module, or resolution throws.
    factory<IPlayerProvider> {
        PlayerProviderManager(
            PlayerDomain(
                MediaKindImplementation(
                    androidContext(),
                    get<PreferenceService>(),
                    get<IPlayerAnalyticDataCollector>(),
                    get<ClientConfigurationProvider>(),
                    get<MkAudioManager>(),
                    get<MKAccessibilityImplementation>(),
                    get<DeviceUtilsInterface>()
                ), PlayerSdkType.MEDIAKIND
            )
        )
    }

    //Audio Manager
    factory<MkAudioManager> { MkAudioManager(context = androidContext()) }
}
