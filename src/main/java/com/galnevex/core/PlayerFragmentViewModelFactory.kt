/*
 * Produces a PlayerFragmentViewModel whose eleven dependencies, including
 * ClientConfigurationProvider, are fetched by type from the Koin scope at construction time.
 */
package com.galnevex.core

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.core.usecases.DoRegisterEventUseCase
import com.galnevex.core.usecases.GetAdInfoUseCase
import com.galnevex.core.usecases.GetChannelsForPlayerUseCase
import com.galnevex.core.usecases.GetExtendedInfoUseCase
import com.galnevex.core.usecases.GetPlayingLicenseUseCase
import com.galnevex.core.usecases.GetPreviewInfoUseCase
import com.galnevex.core.usecases.GetSeasonsUseCase
import com.galnevex.core.usecases.GetTrailerInfoUseCase
import com.galnevex.core.usecases.PurchaseVodInfoPageUseCase
import com.galnevex.core.usecases.RefreshTokenUseCase
import com.galnevex.core.viewmodels.PlayerFragmentViewModel

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Stateless singleton. The Function2 shape lets it serve as a Koin definition, and each invocation
 * returns a separate view model.
 */
internal object PlayerFragmentViewModelFactory : Function2<Scope, DefinitionParameters, PlayerFragmentViewModel> {

    override fun invoke(scope: Scope, it: DefinitionParameters): PlayerFragmentViewModel {
        // Every scope.get here resolves by type alone, with no qualifier, so a definition
        // registered only under a qualifier would not be found. A missing definition throws before
        // the constructor runs.
        return PlayerFragmentViewModel(
            getSeasonsUseCase = scope.get<GetExtendedInfoUseCase>(),
            getEpisodesUseCase = scope.get<GetSeasonsUseCase>(),
            getTrailerInfoUseCase = scope.get<GetTrailerInfoUseCase>(),
            getPreviewInfoUseCase = scope.get<GetPreviewInfoUseCase>(),
            getPlayingLicenseUseCase = scope.get<GetPlayingLicenseUseCase>(),
            purchaseVodInfoPageUseCase = scope.get<PurchaseVodInfoPageUseCase>(),
            doRegisterEventUseCase = scope.get<DoRegisterEventUseCase>(),
            getChannelsForPlayerUseCase = scope.get<GetChannelsForPlayerUseCase>(),
            getAdInfoUseCase = scope.get<GetAdInfoUseCase>(),
            refreshTokenUseCase = scope.get<RefreshTokenUseCase>(),
            configurationProvider = scope.get<ClientConfigurationProvider>()
        )
    }
}
