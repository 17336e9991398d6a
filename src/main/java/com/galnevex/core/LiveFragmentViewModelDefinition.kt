/*
 * Assembles LiveFragmentViewModel for Koin from five channel, live-info and filter use cases, plus
 * the preference service and the client configuration provider, all resolved by type from the
 * scope.
 */
package com.galnevex.core

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.core.usecases.GetChannelUseCase
import com.galnevex.core.usecases.GetJumpFiltersUseCase
import com.galnevex.core.usecases.GetLiveFiltersUseCase
import com.galnevex.core.usecases.GetLiveInfoUseCase
import com.galnevex.core.usecases.GetMosaicLiveFiltersUseCase
import com.galnevex.core.viewmodels.LiveFragmentViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object LiveFragmentViewModelDefinition : (Scope, DefinitionParameters) -> LiveFragmentViewModel{
    /**
     * Scope.get looks up each dependency when this function is invoked, so all seven types must be
     * registered in or visible from this scope before the view model is requested.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LiveFragmentViewModel = LiveFragmentViewModel(
         scope.get<GetChannelUseCase>(),
         scope.get<GetMosaicLiveFiltersUseCase>(),
         scope.get<GetLiveInfoUseCase>(),
         scope.get<GetLiveFiltersUseCase>(),
         scope.get<GetJumpFiltersUseCase>(),
         scope.get<PreferenceService>(),
         scope.get<ClientConfigurationProvider>(),
    )


}
