/*
 * Creates a HeaderFragmentViewModel from three dependencies resolved by type in the given Koin
 * scope, with a new instance on each call.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetGlobalRatingUseCase
import com.galnevex.core.usecases.GetLiveInfoUseCase
import com.galnevex.core.viewmodels.HeaderFragmentViewModel
import com.galnevex.network.cloud.repository.CategoryPagingRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object HeaderFragmentViewModelFactory : Function2<Scope, DefinitionParameters, HeaderFragmentViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): HeaderFragmentViewModel {
        // A missing definition for any of the three types makes scope.get throw before the
        // constructor runs, so no partly built view model escapes.
        return HeaderFragmentViewModel(
            categoryPagingRepository = scope.get<CategoryPagingRepository>(),
            getLiveInfoUseCase = scope.get<GetLiveInfoUseCase>(),
            getGlobalRatingUseCase = scope.get<GetGlobalRatingUseCase>()
        )
    }
}
