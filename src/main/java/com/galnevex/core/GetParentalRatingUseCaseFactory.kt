/*
 * Produces a GetParentalRatingUseCase for Koin, injecting the ParentalRatingsRepository the scope
 * provides.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetParentalRatingUseCase
import com.galnevex.network.cloud.repository.ParentalRatingsRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetParentalRatingUseCaseFactory : (Scope, DefinitionParameters) -> GetParentalRatingUseCase {
  /**
   * The definition parameters are accepted to fit Koin's definition signature but are not used.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters) =
    GetParentalRatingUseCase(scope.get<ParentalRatingsRepository>())
}
