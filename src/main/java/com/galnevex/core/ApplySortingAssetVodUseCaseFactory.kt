/*
 * Builds a new ApplySortingAssetVodUseCase from the VodRepository found in the given Koin scope,
 * in the shape of Koin's definition function, so it can serve as a factory definition.
 */
package com.galnevex.core

import com.galnevex.core.usecases.ApplySortingAssetVodUseCase
import com.galnevex.network.cloud.repository.VodRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ApplySortingAssetVodUseCaseFactory : Function2<Scope, DefinitionParameters, ApplySortingAssetVodUseCase> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): ApplySortingAssetVodUseCase = ApplySortingAssetVodUseCase(scope.get<VodRepository>(null, null))
}
