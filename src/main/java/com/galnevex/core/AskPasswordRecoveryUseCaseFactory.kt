/*
 * Builds an AskPasswordRecoveryUseCase for Koin by resolving the RecoveryPasswordRepository from
 * the scope that asks for it, holding no state between calls.
 */
package com.galnevex.core

import com.galnevex.core.usecases.AskPasswordRecoveryUseCase
import com.galnevex.network.cloud.repository.RecoveryPasswordRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object AskPasswordRecoveryUseCaseFactory :
  (Scope, DefinitionParameters) -> AskPasswordRecoveryUseCase {
  /**
   * Constructs a new use case on every call.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): AskPasswordRecoveryUseCase =
    AskPasswordRecoveryUseCase(scope.get<RecoveryPasswordRepository>())
}
