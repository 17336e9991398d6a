/*
 * Supplies Koin with a GetTrendingRailsInfoUseCase, backed by the SearchRepository resolved from
 * the calling scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetTrendingRailsInfoUseCase
import com.galnevex.network.cloud.repository.SearchRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object GetTrendingRailsInfoUseCaseFactory : (Scope, DefinitionParameters) -> GetTrendingRailsInfoUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetTrendingRailsInfoUseCase {
        // GetTrendingRailCategoryUseCaseFactory uses the same SearchRepository type, and whether
        // both receive one instance depends on how that type is registered.
        return GetTrendingRailsInfoUseCase(searchRepository = scope.get<SearchRepository>())
    }
}
