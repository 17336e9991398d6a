/*
 * Builds a GetSearchVodUseCase for Koin by resolving a SearchRepository from the scope in which
 * the definition runs.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetSearchVodUseCase
import com.galnevex.network.cloud.repository.SearchRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetSearchVodUseCaseFactory : (Scope, DefinitionParameters) -> GetSearchVodUseCase {
    /**
     * Definition parameters are ignored; get throws when no SearchRepository definition is
     * available.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSearchVodUseCase =
        GetSearchVodUseCase(
            scope.get<SearchRepository>(),
        )
}
