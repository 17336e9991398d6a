/*
 * Creates a GetSearchChannelUseCase for a Koin definition by resolving the SearchRepository it
 * needs from the requesting scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetSearchChannelUseCase
import com.galnevex.network.cloud.repository.SearchRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetSearchChannelUseCaseFactory: Function2<Scope, DefinitionParameters, GetSearchChannelUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSearchChannelUseCase {
        // A null qualifier selects the unqualified SearchRepository, and Koin throws if no such
        // definition is registered.
        return GetSearchChannelUseCase(scope.get<SearchRepository>(SearchRepository::class, null, null))
    }

}
