/*
 * Koin definition that builds a DevicesViewModel from four use cases and the PreferenceService,
 * all looked up in the given scope, and ignores injection parameters.
 */
package com.galnevex.core

import com.galnevex.core.viewmodels.DevicesViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object DevicesViewModelDefinition : Function2<Scope, DefinitionParameters, DevicesViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): DevicesViewModel {
        // Named arguments fix each lookup's type by parameter name, so reordering the constructor
        // needs no edit here.
        return DevicesViewModel(
            getDevicesUseCase = scope.get(),
            deleteDeviceUseCase = scope.get(),
            updateNameDeviceUseCase = scope.get(),
            deleteAllDevicesUseCase = scope.get(),
            preferenceService = scope.get()
        )
    }
}
