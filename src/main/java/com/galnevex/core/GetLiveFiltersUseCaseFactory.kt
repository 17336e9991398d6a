/*
 * Creates a GetLiveFiltersUseCase for a Koin definition by combining three dependencies from the
 * requesting scope: asset filters, favourite channels and the PreferenceService.
 */
package com.galnevex.core

import com.galnevex.common.domain.PreferenceService
import com.galnevex.core.usecases.GetLiveFiltersUseCase
import com.galnevex.network.cloud.repository.FavouriteChannelsRepository
import com.galnevex.network.cloud.repository.IAssetFilterRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetLiveFiltersUseCaseFactory: Function2<Scope, DefinitionParameters, GetLiveFiltersUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetLiveFiltersUseCase {
        // The asset filter repository is requested by its interface type, so whatever is bound to
        // IAssetFilterRepository is what gets injected. Each lookup is unqualified and takes no
        // parameters.
        return GetLiveFiltersUseCase(scope.get<IAssetFilterRepository>(IAssetFilterRepository::class, null, null), scope.get<FavouriteChannelsRepository>(FavouriteChannelsRepository::class, null, null), scope.get<PreferenceService>(PreferenceService::class, null, null))
    }

}
