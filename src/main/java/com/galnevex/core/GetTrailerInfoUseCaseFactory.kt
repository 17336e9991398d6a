/*
 * Resolves ChannelRepository from the passed Koin scope and wraps it in a new
 * GetTrailerInfoUseCase; the parameters holder is accepted only to fit Koin's definition
 * signature.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetTrailerInfoUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetTrailerInfoUseCaseFactory : Function2<Scope, DefinitionParameters, GetTrailerInfoUseCase> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetTrailerInfoUseCase =
      GetTrailerInfoUseCase(scope.get<ChannelRepository>(null, null))
}
