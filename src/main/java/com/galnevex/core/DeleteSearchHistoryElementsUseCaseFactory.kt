/*
 * Builds a DeleteSearchHistoryElementsUseCase for Koin, supplying it the SearchRepository found in
 * the resolving scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.DeleteSearchHistoryElementsUseCase
import com.galnevex.network.cloud.repository.SearchRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object DeleteSearchHistoryElementsUseCaseFactory : (Scope, DefinitionParameters) -> DeleteSearchHistoryElementsUseCase {
    /**
     * Definition parameters are unused, so every call yields a use case wired only from the scope;
     * get throws if SearchRepository is unregistered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeleteSearchHistoryElementsUseCase =
        DeleteSearchHistoryElementsUseCase(
            scope.get<SearchRepository>(),
        )
}
