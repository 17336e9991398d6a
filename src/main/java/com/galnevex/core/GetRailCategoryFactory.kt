/*
 * Supplies Koin with a GetRailCategoryUseCase that takes the RailsRepository from the requesting
 * scope. The definition parameters are ignored.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetRailCategoryUseCase
import com.galnevex.network.cloud.repository.RailsRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetRailCategoryFactory :
    Function2<Scope, DefinitionParameters, GetRailCategoryUseCase> {
    /**
     * Koin throws here if RailsRepository is not registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetRailCategoryUseCase =
        GetRailCategoryUseCase(
            scope.get<RailsRepository>(),
        )
}
