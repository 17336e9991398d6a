/*
 * Builds a GetRailsCacheHelperUseCase for Koin, passing it the ChannelRepository that the calling
 * scope resolves.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetRailsCacheHelperUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetRailsCacheHelperUseCaseFactory :
  (Scope, DefinitionParameters) -> GetRailsCacheHelperUseCase {
  /**
   * Definition parameters are not consulted.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetRailsCacheHelperUseCase =
    GetRailsCacheHelperUseCase(scope.get<ChannelRepository>())
}
