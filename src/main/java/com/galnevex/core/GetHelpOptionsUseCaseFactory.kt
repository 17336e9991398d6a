/*
 * Creates GetHelpOptionsUseCase instances for Koin using the scope's SettingsRepository.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetHelpOptionsUseCase
import com.galnevex.network.cloud.repository.SettingsRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetHelpOptionsUseCaseFactory : (Scope, DefinitionParameters) -> GetHelpOptionsUseCase {
  /**
   * If SettingsRepository cannot be resolved, scope.get throws and no use case is produced.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters) =
    GetHelpOptionsUseCase(scope.get<SettingsRepository>())
}
