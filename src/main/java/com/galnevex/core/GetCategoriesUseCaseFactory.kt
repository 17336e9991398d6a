/*
 * Koin definition function creating a GetCategoriesUseCase that depends on the CategoryRepository
 * resolved from the supplied scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetCategoriesUseCase
import com.galnevex.network.cloud.repository.CategoryRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetCategoriesUseCaseFactory :
  (Scope, DefinitionParameters) -> GetCategoriesUseCase {
  /**
   * Each call asks the scope for the repository anew.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetCategoriesUseCase =
    GetCategoriesUseCase(scope.get<CategoryRepository>())
}
