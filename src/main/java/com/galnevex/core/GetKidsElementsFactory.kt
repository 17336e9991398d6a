/*
 * Produces a GetKidsElementsUseCase for Koin from the BlocksElementsRepository found in the
 * calling scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetKidsElementsUseCase
import com.galnevex.network.cloud.repository.BlocksElementsRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object GetKidsElementsFactory : (Scope, DefinitionParameters) -> GetKidsElementsUseCase {
    /**
     * Each invocation constructs a new use case, and the passed parameters are ignored.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters) =
        GetKidsElementsUseCase(
            scope.get<BlocksElementsRepository>(),
        )
}
