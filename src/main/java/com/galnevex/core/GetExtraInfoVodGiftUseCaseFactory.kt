/*
 * Builds a GetExtraInfoVodGiftUseCase for Koin from two repositories resolved out of the same
 * scope, the only factory here needing more than one.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetExtraInfoVodGiftUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.ExtraInfoRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetExtraInfoVodGiftUseCaseFactory :
  (Scope, DefinitionParameters) -> GetExtraInfoVodGiftUseCase {
  /**
   * ExtraInfoRepository is resolved before ChannelRepository, matching constructor argument order;
   * if the first lookup throws, the second never runs.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetExtraInfoVodGiftUseCase =
    GetExtraInfoVodGiftUseCase(scope.get<ExtraInfoRepository>(), scope.get<ChannelRepository>())
}
