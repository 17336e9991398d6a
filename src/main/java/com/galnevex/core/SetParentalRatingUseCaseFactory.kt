/*
 * Creates a SetParentalRatingUseCase for Koin from the scope's PreferenceService and
 * SettingsRepository.
 */
package com.galnevex.core

import com.galnevex.common.domain.PreferenceService
import com.galnevex.core.usecases.SetParentalRatingUseCase
import com.galnevex.network.cloud.repository.SettingsRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object SetParentalRatingUseCaseFactory : (Scope, DefinitionParameters) -> SetParentalRatingUseCase {
  /**
   * PreferenceService is resolved first and passed first; an exception from either scope.get stops
   * construction.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters) =
    SetParentalRatingUseCase(scope.get<PreferenceService>(),scope.get<SettingsRepository>())
}
