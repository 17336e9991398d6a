/*
 * Creates a GetMosaicLiveFiltersUseCase for a Koin definition by resolving the
 * IAssetFilterRepository binding from the requesting scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetMosaicLiveFiltersUseCase
import com.galnevex.network.cloud.repository.IAssetFilterRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetMosaicLiveFiltersUseCaseFactory: Function2<Scope, DefinitionParameters, GetMosaicLiveFiltersUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetMosaicLiveFiltersUseCase {
        // Resolution goes through the interface type, so the implementation registered under
        // IAssetFilterRepository is injected. The parameters are ignored.
        return GetMosaicLiveFiltersUseCase(scope.get<IAssetFilterRepository>(IAssetFilterRepository::class, null, null))
    }

}
