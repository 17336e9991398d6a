/*
 * Builds a GetBlocksElementsUseCase for Koin by resolving a BlocksElementsRepository from the
 * scope in which the definition runs.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetBlocksElementsUseCase
import com.galnevex.network.cloud.repository.BlocksElementsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetBlocksElementsUseCaseFactory : (Scope, DefinitionParameters) -> GetBlocksElementsUseCase {
    /**
     * The parameters are ignored, so the result depends only on what the scope provides; get
     * throws when the repository is unregistered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetBlocksElementsUseCase =
        GetBlocksElementsUseCase(
            scope.get<BlocksElementsRepository>(),
        )
}
