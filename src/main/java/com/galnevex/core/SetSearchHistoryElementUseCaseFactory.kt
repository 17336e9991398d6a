/*
 * Builds a SetSearchHistoryElementUseCase for Koin by resolving a SearchRepository from the scope,
 * the same repository the other search-history factories use.
 */
package com.galnevex.core

import com.galnevex.core.usecases.SetSearchHistoryElementUseCase
import com.galnevex.network.cloud.repository.SearchRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object SetSearchHistoryElementUseCaseFactory : (Scope, DefinitionParameters) -> SetSearchHistoryElementUseCase {
    /**
     * Definition parameters are never read; get throws if no SearchRepository is registered in the
     * scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetSearchHistoryElementUseCase =
        SetSearchHistoryElementUseCase(
            scope.get<SearchRepository>(),
        )
}
