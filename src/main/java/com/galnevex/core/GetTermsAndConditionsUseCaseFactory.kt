/*
 * Supplies Koin with a GetTermsAndConditionsUseCase built around the scope's SettingsRepository.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetTermsAndConditionsUseCase
import com.galnevex.network.cloud.repository.SettingsRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetTermsAndConditionsUseCaseFactory : (Scope, DefinitionParameters) -> GetTermsAndConditionsUseCase {
  /**
   * A fresh use case is returned on each call, and a missing SettingsRepository binding makes
   * scope.get throw.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters) =
    GetTermsAndConditionsUseCase(scope.get<SettingsRepository>())
}
