/*
 * Wraps the scope's RailsRepository in a new GetFiltersRailsUseCase, matching the function type
 * that Koin expects for definitions.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetFiltersRailsUseCase
import com.galnevex.network.cloud.repository.RailsRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object GetFiltersRailsFactory : (Scope, DefinitionParameters) -> GetFiltersRailsUseCase {
    /**
     * This invoke is written with an explicit return type and block body, and the parameters are
     * not read.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): GetFiltersRailsUseCase {
        return GetFiltersRailsUseCase(
            scope.get<RailsRepository>()
        )
    }
}
