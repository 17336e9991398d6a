/*
 * Produces GetSeriesExtraInfoUseCase objects for Koin, drawing the ChannelRepository from the
 * scope given at each call; as a Kotlin object, the factory itself holds no state.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetSeriesExtraInfoUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetSeriesExtraInfoUseCaseFactory : Function2<Scope, DefinitionParameters, GetSeriesExtraInfoUseCase> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSeriesExtraInfoUseCase =
      GetSeriesExtraInfoUseCase(scope.get<ChannelRepository>(null, null))
}
