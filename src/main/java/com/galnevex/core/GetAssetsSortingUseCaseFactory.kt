/*
 * Supplies GetAssetsSortingUseCase instances to Koin, each built on the scope's unqualified
 * VodRepository; if no such binding exists, resolution fails with Koin's missing-definition
 * exception.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetAssetsSortingUseCase
import com.galnevex.network.cloud.repository.VodRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAssetsSortingUseCaseFactory : Function2<Scope, DefinitionParameters, GetAssetsSortingUseCase> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAssetsSortingUseCase = GetAssetsSortingUseCase(scope.get<VodRepository>(null, null))
}
