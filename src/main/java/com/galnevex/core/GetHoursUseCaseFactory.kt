/*
 * Koin definition for GetHoursUseCase, which takes no dependencies.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetHoursUseCase

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetHoursUseCaseFactory : (Scope, DefinitionParameters) -> GetHoursUseCase {
  /**
   * Neither the scope nor the parameters are consulted here.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters) =
    GetHoursUseCase()
}
