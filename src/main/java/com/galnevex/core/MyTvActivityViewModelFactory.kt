/*
 * Koin definition body that builds a MyTvActivityViewModel from two use cases resolved out of the
 * given scope. It ignores any definition parameters.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetCategoriesUseCase
import com.galnevex.core.usecases.GetLiveInfoUseCase
import com.galnevex.core.viewmodels.MyTvActivityViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object MyTvActivityViewModelFactory : (Scope, DefinitionParameters) -> MyTvActivityViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): MyTvActivityViewModel {
        // The category use case comes first and the live-info use case second, matching the
        // constructor's positional order.
        return MyTvActivityViewModel(
            scope.get<GetCategoriesUseCase>(),
            scope.get<GetLiveInfoUseCase>(),
        )
    }
}
