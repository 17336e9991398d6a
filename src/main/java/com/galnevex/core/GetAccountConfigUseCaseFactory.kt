/*
 * Creates a GetAccountConfigUseCase backed by the SettingsRepository that the given Koin scope
 * resolves.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetAccountConfigUseCase
import com.galnevex.network.cloud.repository.SettingsRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAccountConfigUseCaseFactory : (Scope, DefinitionParameters) -> GetAccountConfigUseCase {
  /**
   * Each call constructs a fresh use case, and any definition parameters supplied are ignored.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters) =
    GetAccountConfigUseCase(scope.get<SettingsRepository>())
}
