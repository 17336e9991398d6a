/*
 * Creates a GetSearchResultsUseCase for Koin, backed by the SearchRepository resolved from the
 * scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetSearchResultsUseCase
import com.galnevex.network.cloud.repository.SearchRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetSearchResultsUseCaseFactory : (Scope, DefinitionParameters) -> GetSearchResultsUseCase {
  /**
   * scope.get resolves SearchRepository by type and throws when no matching definition exists.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters) =
    GetSearchResultsUseCase(scope.get<SearchRepository>())
}
