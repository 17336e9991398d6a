/*
 * Stateless Koin factory: every call returns a fresh GetAssetsVodUseCase wired to the
 * VodRepository found in the caller's scope, ignoring any definition parameters.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetAssetsVodUseCase
import com.galnevex.network.cloud.repository.VodRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAssetsVodUseCaseFactory : Function2<Scope, DefinitionParameters, GetAssetsVodUseCase> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAssetsVodUseCase = GetAssetsVodUseCase(scope.get<VodRepository>(null, null))
}
