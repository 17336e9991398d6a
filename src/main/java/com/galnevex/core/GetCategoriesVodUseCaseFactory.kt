/*
 * Creates a GetCategoriesVodUseCase for Koin, handing it the VodRepository that the current scope
 * resolves.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetCategoriesVodUseCase
import com.galnevex.network.cloud.repository.VodRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetCategoriesVodUseCaseFactory :
  (Scope, DefinitionParameters) -> GetCategoriesVodUseCase {
  /**
   * Throws from scope.get if no VodRepository definition is visible to this scope.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetCategoriesVodUseCase =
    GetCategoriesVodUseCase(scope.get<VodRepository>())
}
