/*
 * Builds a GetAdInfoUseCase for Koin on top of the ChannelRepository from the given scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetAdInfoUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAdInfoUseCaseFactory :
  (Scope, DefinitionParameters) -> GetAdInfoUseCase {
  /**
   * The second argument is accepted only to match the definition type and is not read.
   */
  override fun invoke(scope: Scope, parameter: DefinitionParameters): GetAdInfoUseCase =
    GetAdInfoUseCase(scope.get<ChannelRepository>())
}
