/*
 * Constructs a GetSearchAllUseCase for Koin, backed by the scope's SearchRepository.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetSearchAllUseCase
import com.galnevex.network.cloud.repository.SearchRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object GetSearchAllFactory : (Scope, DefinitionParameters) -> GetSearchAllUseCase {
    /**
     * RegisterSeachEventFactory resolves the same SearchRepository type, and whether both get one
     * instance depends on the scope's definition.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters) =
        GetSearchAllUseCase(
            scope.get<SearchRepository>()
        )
}
