/*
 * Koin definition function that wires a ChangePasswordRecoveryUseCase to the
 * RecoveryPasswordRepository reachable from the resolving scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.ChangePasswordRecoveryUseCase
import com.galnevex.network.cloud.repository.RecoveryPasswordRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ChangePasswordRecoveryUseCaseFactory :
  (Scope, DefinitionParameters) -> ChangePasswordRecoveryUseCase {
  /**
   * If no RecoveryPasswordRepository definition is reachable, scope.get throws and no use case is
   * built.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): ChangePasswordRecoveryUseCase =
    ChangePasswordRecoveryUseCase(scope.get<RecoveryPasswordRepository>())
}
