/*
 * Koin factory that constructs GetTVSeasonsUseCase around the unqualified ChannelRepository of the
 * given scope, so it can be registered where a definition lambda is expected.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetTVSeasonsUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetTVSeasonsUseCaseFactory : Function2<Scope, DefinitionParameters, GetTVSeasonsUseCase> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetTVSeasonsUseCase =
      GetTVSeasonsUseCase(scope.get<ChannelRepository>(null, null))
}
