/*
 * Assembles a GetCompleteSearchUseCase for Koin from six scope lookups: the search-results,
 * search-channel, channel and search-VOD use cases, a ValidateProgramCatchUp, and the
 * ClientConfigurationProvider.
 */
package com.galnevex.core

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.core.usecases.GetChannelUseCase
import com.galnevex.core.usecases.GetCompleteSearchUseCase
import com.galnevex.core.usecases.GetSearchChannelUseCase
import com.galnevex.core.usecases.GetSearchResultsUseCase
import com.galnevex.core.usecases.GetSearchVodUseCase
import com.galnevex.network.cloud.repository.ValidateProgramCatchUp
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetCompleteSearchUseCaseFactory : (Scope, DefinitionParameters) -> GetCompleteSearchUseCase {
    /**
     * Each get resolves from this same scope, so the nested use cases are produced by their own
     * registered definitions; arguments follow constructor order, parameters are not forwarded,
     * and any missing definition makes get throw.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetCompleteSearchUseCase =
        GetCompleteSearchUseCase(
            scope.get<GetSearchResultsUseCase>(),
            scope.get<GetSearchChannelUseCase>(),
            scope.get<GetChannelUseCase>(),
            scope.get<GetSearchVodUseCase>(),
            scope.get<ValidateProgramCatchUp>(),
            scope.get<ClientConfigurationProvider>(),
        )
}
