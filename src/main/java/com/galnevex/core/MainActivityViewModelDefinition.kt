/*
 * Koin definition that builds a MainActivityViewModel from two use cases looked up in the
 * requesting scope, ignoring params.
 */
package com.galnevex.core

import com.galnevex.core.viewmodels.MainActivityViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object MainActivityViewModelDefinition : Function2<Scope, DefinitionParameters, MainActivityViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): MainActivityViewModel {
        // Arguments resolve in the order written, so if the bottom-bar lookup throws, the
        // menu-sections use case is never requested.
        return MainActivityViewModel(
            getBottomBarElementsUseCase = scope.get(),
            getMenuSectionsUseCase = scope.get()
        )
    }
}
