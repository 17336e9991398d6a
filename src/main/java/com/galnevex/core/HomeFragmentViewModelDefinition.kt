/*
 * Creates a new HomeFragmentViewModel on each call, taking its carousel and live-info use cases
 * and the category paging repository from the Koin scope by type.
 */
package com.galnevex.core

import com.galnevex.core.viewmodels.home.HomeFragmentViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object HomeFragmentViewModelDefinition : Function2<Scope, DefinitionParameters, HomeFragmentViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): HomeFragmentViewModel {
        return HomeFragmentViewModel(
            getCarouselElementsUseCase = scope.get(),
            categoryPagingRepository = scope.get(),
            getLiveInfoUseCase = scope.get()
        )
    }
}
