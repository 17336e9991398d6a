/*
 * Creates a RegisterSeachEventUseCase for Koin from the scope's SearchRepository, the same
 * dependency that GetSearchAllFactory resolves.
 */
package com.galnevex.core

import com.galnevex.core.usecases.RegisterSeachEventUseCase
import com.galnevex.network.cloud.repository.SearchRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object RegisterSeachEventFactory: (Scope, DefinitionParameters) -> RegisterSeachEventUseCase {
    /**
     * Each call yields a new use case, and the parameters argument is ignored.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters) =
        RegisterSeachEventUseCase(
            scope.get<SearchRepository>(),
        )
}
