/*
 * Koin definition function that creates a RefreshBlocksElementsUseCase with the
 * BlocksElementsRepository resolved from the given scope, keeping no state of its own.
 */
package com.galnevex.core

import com.galnevex.core.usecases.RefreshBlocksElementsUseCase
import com.galnevex.network.cloud.repository.BlocksElementsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object RefreshBlocksElementsUseCaseFactory :
  (Scope, DefinitionParameters) -> RefreshBlocksElementsUseCase {
  /**
   * Parameters are ignored.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): RefreshBlocksElementsUseCase =
    RefreshBlocksElementsUseCase(scope.get<BlocksElementsRepository>())
}
