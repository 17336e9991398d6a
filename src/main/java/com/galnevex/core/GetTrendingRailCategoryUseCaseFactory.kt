/*
 * Supplies Koin with a GetTrendingRailCategoryUseCase that mixes repository and use-case
 * dependencies. These are search data, a GetChannelUseCase, a ValidateProgramCatchUp and the
 * client configuration provider, all from the calling scope.
 */
package com.galnevex.core

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.core.usecases.GetChannelUseCase
import com.galnevex.core.usecases.GetTrendingRailCategoryUseCase
import com.galnevex.network.cloud.repository.SearchRepository
import com.galnevex.network.cloud.repository.ValidateProgramCatchUp
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object GetTrendingRailCategoryUseCaseFactory : (Scope, DefinitionParameters) -> GetTrendingRailCategoryUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetTrendingRailCategoryUseCase {
        // GetChannelUseCase is itself resolved through Koin, so its own definition and
        // dependencies must be reachable from this scope before this use case can be built.
        return GetTrendingRailCategoryUseCase(
            searchRepository = scope.get<SearchRepository>(),
            getChannelUseCase = scope.get<GetChannelUseCase>(),
            validateProgramCatchUp = scope.get<ValidateProgramCatchUp>(),
            clientConfigurationProvider = scope.get<ClientConfigurationProvider>()
        )
    }
}
