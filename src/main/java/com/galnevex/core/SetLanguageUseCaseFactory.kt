/*
 * Builds a SetLanguageUseCase for Koin, injecting both the SettingsRepository and the
 * DabataseCleanerRepository from the same scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.SetLanguageUseCase
import com.galnevex.network.cloud.repository.DabataseCleanerRepository
import com.galnevex.network.cloud.repository.SettingsRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object SetLanguageUseCaseFactory : (Scope, DefinitionParameters) -> SetLanguageUseCase {
  /**
   * Arguments resolve left to right, so a missing SettingsRepository throws before
   * DabataseCleanerRepository is looked up.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters) =
    SetLanguageUseCase(scope.get<SettingsRepository>(),scope.get<DabataseCleanerRepository>())
}
