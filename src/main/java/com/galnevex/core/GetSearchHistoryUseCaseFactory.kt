/*
 * Builds a GetSearchHistoryUseCase for Koin on top of the SearchRepository resolved from the
 * current scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetSearchHistoryUseCase
import com.galnevex.network.cloud.repository.SearchRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetSearchHistoryUseCaseFactory : (Scope, DefinitionParameters) -> GetSearchHistoryUseCase {
    /**
     * Parameters supplied at injection are unused; a missing SearchRepository definition makes get
     * throw instead of returning a use case.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSearchHistoryUseCase =
        GetSearchHistoryUseCase(
            scope.get<SearchRepository>(),
        )
}
