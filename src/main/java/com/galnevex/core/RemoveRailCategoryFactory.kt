/*
 * Builds a RemoveRailCategoryUseCase for Koin from the RailsRepository in the requesting scope and
 * ignores the definition parameters.
 */
package com.galnevex.core

import com.galnevex.core.usecases.RemoveRailCategoryUseCase
import com.galnevex.network.cloud.repository.RailsRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object RemoveRailCategoryFactory :
    Function2<Scope, DefinitionParameters, RemoveRailCategoryUseCase> {
    /**
     * Koin throws here if no RailsRepository definition is reachable.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RemoveRailCategoryUseCase =
        RemoveRailCategoryUseCase(
            scope.get<RailsRepository>(),
        )
}
