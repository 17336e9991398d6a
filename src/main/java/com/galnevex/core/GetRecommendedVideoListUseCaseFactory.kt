/*
 * Koin definition function for GetRecommendedVideoListUseCase: it reads the VodRepository from the
 * supplied scope and passes it to the constructor, leaving the definition parameters unused.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetRecommendedVideoListUseCase
import com.galnevex.network.cloud.repository.VodRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetRecommendedVideoListUseCaseFactory : Function2<Scope, DefinitionParameters, GetRecommendedVideoListUseCase> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetRecommendedVideoListUseCase =
      GetRecommendedVideoListUseCase(scope.get<VodRepository>(null, null))
}
