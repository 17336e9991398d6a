/*
 * Koin definition function that constructs a GetExtraInfoOfVodGiftWithoutGlobalRatingListUseCase
 * over the ExtraInfoRepository resolved from the requesting scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetExtraInfoOfVodGiftWithoutGlobalRatingListUseCase
import com.galnevex.network.cloud.repository.ExtraInfoRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetExtraInfoOfVodGiftWithoutGlobalRatingListUseCaseFactory :
  (Scope, DefinitionParameters) -> GetExtraInfoOfVodGiftWithoutGlobalRatingListUseCase {
  /**
   * Implements the definition function type, so the object itself can be passed wherever Koin
   * expects a definition lambda; parameters stay unused.
   */
  override fun invoke(
    scope: Scope,
    parameters: DefinitionParameters
  ): GetExtraInfoOfVodGiftWithoutGlobalRatingListUseCase =
    GetExtraInfoOfVodGiftWithoutGlobalRatingListUseCase(scope.get<ExtraInfoRepository>())
}
