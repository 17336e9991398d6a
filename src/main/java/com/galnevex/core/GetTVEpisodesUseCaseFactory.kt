/*
 * Builds GetTVEpisodesUseCase from the scope's ChannelRepository.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetTVEpisodesUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetTVEpisodesUseCaseFactory : Function2<Scope, DefinitionParameters, GetTVEpisodesUseCase> {
  /**
   * A new use case is made per call, while the repository instance is whatever the scope's
   * ChannelRepository definition returns, shared or not.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetTVEpisodesUseCase =
      GetTVEpisodesUseCase(scope.get<ChannelRepository>(null, null))
}
