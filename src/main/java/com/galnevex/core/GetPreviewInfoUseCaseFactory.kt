/*
 * Turns a Koin scope into a GetPreviewInfoUseCase by resolving ChannelRepository there.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetPreviewInfoUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetPreviewInfoUseCaseFactory : Function2<Scope, DefinitionParameters, GetPreviewInfoUseCase> {
  /**
   * Both nulls mean no qualifier and no injected parameters, so the default ChannelRepository
   * definition is used.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetPreviewInfoUseCase = GetPreviewInfoUseCase(scope.get<ChannelRepository>(null,
      null))
}
