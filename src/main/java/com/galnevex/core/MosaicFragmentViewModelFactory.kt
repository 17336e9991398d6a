/*
 * Assembles a MosaicFragmentViewModel from fourteen collaborators resolved from a Koin scope. Each
 * call to invoke evaluates the arguments in the order written, resolving each one by type. It then
 * hands them to the constructor. The object itself carries no fields, so repeated calls share
 * nothing except what the scope's own definitions share.
 */
package com.galnevex.core

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.core.usecases.AddMosaicAssetsUseCase
import com.galnevex.core.usecases.FindFilterBySectionTypeUseCase
import com.galnevex.core.usecases.GetAssociatedAssetsWithCastUseCase
import com.galnevex.core.usecases.GetChannelUseCase
import com.galnevex.core.usecases.GetChannelsWithFavouritesUseCase
import com.galnevex.core.usecases.GetCompleteSearchUseCase
import com.galnevex.core.usecases.GetDvrInfoUseCase
import com.galnevex.core.usecases.GetFiltersVodUseCase
import com.galnevex.core.usecases.GetListByFilterExternalIdUseCase
import com.galnevex.core.usecases.GetLiveInfoUseCase
import com.galnevex.core.usecases.GetRailCategoryUseCase
import com.galnevex.core.usecases.GetTrendingRailCategoryUseCase
import com.galnevex.core.usecases.GetTrendingRailsInfoUseCase
import com.galnevex.core.viewmodels.MosaicFragmentViewModel

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Has the Scope-plus-ParametersHolder signature of a Koin definition, so the object can be
 * supplied directly as a definition function.
 */
internal object MosaicFragmentViewModelFactory : Function2<Scope, DefinitionParameters, MosaicFragmentViewModel> {

    override fun invoke(scope: Scope, it: DefinitionParameters): MosaicFragmentViewModel {
        // Parameter names need not match type names: railsRepository is filled from
        // GetRailCategoryUseCase, and getCastAssociatedAssetUseCase from
        // GetAssociatedAssetsWithCastUseCase. Any change to a type here must follow the
        // constructor's declared types.
        return MosaicFragmentViewModel(
            railsRepository = scope.get<GetRailCategoryUseCase>(),
            getLiveInfoUseCase = scope.get<GetLiveInfoUseCase>(),
            searchUseCase = scope.get<GetCompleteSearchUseCase>(),
            getChannelUseCase = scope.get<GetChannelUseCase>(),
            findFilterBySectionTypeUseCase = scope.get<FindFilterBySectionTypeUseCase>(),
            getChannelsWithFavouritesUseCase = scope.get<GetChannelsWithFavouritesUseCase>(),
            getListByFilterExternalIdUseCase = scope.get<GetListByFilterExternalIdUseCase>(),
            addMosaicAssetsUseCase = scope.get<AddMosaicAssetsUseCase>(),
            getVodFiltersVodUseCase = scope.get<GetFiltersVodUseCase>(),
            getCastAssociatedAssetUseCase = scope.get<GetAssociatedAssetsWithCastUseCase>(),
            getDvrInfoUseCase = scope.get<GetDvrInfoUseCase>(),
            getTrendingRailsInfoUseCase = scope.get<GetTrendingRailsInfoUseCase>(),
            getTrendingRailCategoryUseCase = scope.get<GetTrendingRailCategoryUseCase>(),
            clientConfigurationProvider = scope.get<ClientConfigurationProvider>()
        )
    }
}
