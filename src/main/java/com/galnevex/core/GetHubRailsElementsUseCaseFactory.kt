/*
 * Supplies Koin with a GetHubRailsElementsUseCase built on the BlocksElementsRepository from the
 * calling scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetHubRailsElementsUseCase
import com.galnevex.network.cloud.repository.BlocksElementsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Because this object matches Koin's definition signature as a plain function type, it can be
 * registered directly instead of an inline lambda.
 */
object GetHubRailsElementsUseCaseFactory : (Scope, DefinitionParameters) -> GetHubRailsElementsUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetHubRailsElementsUseCase {
        return GetHubRailsElementsUseCase(blocksElementsRepository = scope.get<BlocksElementsRepository>())
    }
}
