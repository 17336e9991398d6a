/*
 * Builds a ResetCacheChannelsForPlayerUseCase for Koin around the ChannelRepository from the
 * scope, the repository type also requested by GetChannelsForPlayerUseCaseFactory.
 */
package com.galnevex.core

import com.galnevex.core.usecases.ResetCacheChannelsForPlayerUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ResetCacheChannelsForPlayerUseCaseFactory :
  (Scope, DefinitionParameters) -> ResetCacheChannelsForPlayerUseCase {
  /**
   * A new use case is made per call.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): ResetCacheChannelsForPlayerUseCase =
    ResetCacheChannelsForPlayerUseCase(scope.get<ChannelRepository>())
}
