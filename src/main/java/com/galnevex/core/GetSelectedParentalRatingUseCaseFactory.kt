/*
 * Builds a GetSelectedParentalRatingUseCase on top of the PreferenceService obtained from the Koin
 * scope.
 */
package com.galnevex.core

import com.galnevex.common.domain.PreferenceService
import com.galnevex.core.usecases.GetSelectedParentalRatingUseCase

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetSelectedParentalRatingUseCaseFactory : (Scope, DefinitionParameters) -> GetSelectedParentalRatingUseCase {
  /**
   * Only PreferenceService is injected here; no repository is resolved, and the parameters go
   * unused.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters) =
    GetSelectedParentalRatingUseCase(scope.get<PreferenceService>())
}
