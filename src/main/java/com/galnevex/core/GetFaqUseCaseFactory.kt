/*
 * Hands Koin a GetFaqUseCase wired to the SettingsRepository found in the scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetFaqUseCase
import com.galnevex.network.cloud.repository.SettingsRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetFaqUseCaseFactory : (Scope, DefinitionParameters) -> GetFaqUseCase {
  /**
   * Constructs a new use case on every call, and the passed parameters play no part.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters) =
    GetFaqUseCase(scope.get<SettingsRepository>())
}
