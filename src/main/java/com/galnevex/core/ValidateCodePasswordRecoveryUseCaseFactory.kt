/*
 * Koin definition function building a ValidateCodePasswordRecoveryUseCase from the
 * RecoveryPasswordRepository in the resolving scope, one of three factories here requesting that
 * repository.
 */
package com.galnevex.core

import com.galnevex.core.usecases.ValidateCodePasswordRecoveryUseCase
import com.galnevex.network.cloud.repository.RecoveryPasswordRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ValidateCodePasswordRecoveryUseCaseFactory :
  (Scope, DefinitionParameters) -> ValidateCodePasswordRecoveryUseCase {
  /**
   * Definition parameters are ignored.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): ValidateCodePasswordRecoveryUseCase =
    ValidateCodePasswordRecoveryUseCase(scope.get<RecoveryPasswordRepository>())
}
