/*
 * Supplies Koin with a GetJumpFiltersUseCase, resolving its asset filter repository from the
 * calling scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetJumpFiltersUseCase
import com.galnevex.network.cloud.repository.IAssetFilterRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object GetJumpFiltersUseCaseFactory : (Scope, DefinitionParameters) -> GetJumpFiltersUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetJumpFiltersUseCase {
        // The lookup is by the IAssetFilterRepository interface, so any implementation bound to
        // that type in the scope is injected.
        return GetJumpFiltersUseCase(assetFilterRepository = scope.get<IAssetFilterRepository>())
    }
}
