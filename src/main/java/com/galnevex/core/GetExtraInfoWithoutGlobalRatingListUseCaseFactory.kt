/*
 * Koin definition function producing a GetExtraInfoWithoutGlobalRatingListUseCase backed by the
 * ExtraInfoRepository found in the scope that resolves it.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetExtraInfoWithoutGlobalRatingListUseCase
import com.galnevex.network.cloud.repository.ExtraInfoRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetExtraInfoWithoutGlobalRatingListUseCaseFactory :
  (Scope, DefinitionParameters) -> GetExtraInfoWithoutGlobalRatingListUseCase {
  /**
   * Creates a fresh use case each time Koin calls it; whether the repository is shared depends on
   * how it is registered.
   */
  override fun invoke(
    scope: Scope,
    parameters: DefinitionParameters,
  ): GetExtraInfoWithoutGlobalRatingListUseCase =
    GetExtraInfoWithoutGlobalRatingListUseCase(scope.get<ExtraInfoRepository>())
}
