/*
 * Assembles a LoginActivityViewModel whose seven collaborators all come from the Koin scope by
 * type; the parameters of the call are unused.
 */
package com.galnevex.core

import com.galnevex.core.viewmodels.LoginActivityViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object LoginActivityViewModelDefinition : Function2<Scope, DefinitionParameters, LoginActivityViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): LoginActivityViewModel {
        // A missing registration for any of these types makes Koin throw during this call rather
        // than later inside the view model.
        return LoginActivityViewModel(
            doLoginUseCase = scope.get(),
            doEvergentLoginUseCase = scope.get(),
            postDevicesBranUseCase = scope.get(),
            getSettingsListIdUseCase = scope.get(),
            cacheEpgEventsOnInitUseCase = scope.get(),
            doHaloLoginUseCase = scope.get(),
            getLiveInfoUseCase = scope.get()
        )
    }
}
