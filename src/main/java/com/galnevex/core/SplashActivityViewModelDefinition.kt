/*
 * Koin definition that builds a SplashActivityViewModel from seven scope lookups, leaving params
 * unread.
 */
package com.galnevex.core

import com.galnevex.core.viewmodels.SplashActivityViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object SplashActivityViewModelDefinition : Function2<Scope, DefinitionParameters, SplashActivityViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SplashActivityViewModel {
        // Lookups run top to bottom. If getConfigurationUseCase has no binding, none of the later
        // dependencies, such as the cache-reset and EPG-caching use cases, are resolved.
        return SplashActivityViewModel(
            getConfigurationUseCase = scope.get(),
            resetCacheUseCase = scope.get(),
            preferenceService = scope.get(),
            getParentalRatingUseCase = scope.get(),
            setParentalRatingUseCase = scope.get(),
            cacheEpgEventsOnInitUseCase = scope.get(),
            getLanguagesUseCase = scope.get()
        )
    }
}
