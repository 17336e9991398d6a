/*
 * Supplies Koin with a GetDynamicHubsUseCase that reads through the BlocksElementsRepository
 * resolved from the calling scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetDynamicHubsUseCase
import com.galnevex.network.cloud.repository.BlocksElementsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object GetDynamicHubsUseCaseFactory : (Scope, DefinitionParameters) -> GetDynamicHubsUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetDynamicHubsUseCase {
        // GetHubRailsElementsUseCaseFactory and ClearChannelsUseCaseFactory also use this
        // dependency type, and whether they share one instance depends on how that type is
        // registered.
        return GetDynamicHubsUseCase(
            blocksElementsRepository = scope.get<BlocksElementsRepository>()
        )
    }
}
