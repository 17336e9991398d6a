/*
 * Koin definition function that builds a GetChannelsForPlayerUseCase around the ChannelRepository
 * from the calling scope, a repository type several sibling factories also request.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetChannelsForPlayerUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetChannelsForPlayerUseCaseFactory :
  (Scope, DefinitionParameters) -> GetChannelsForPlayerUseCase {
  /**
   * Definition parameters are not consulted.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetChannelsForPlayerUseCase =
    GetChannelsForPlayerUseCase(scope.get<ChannelRepository>())
}
