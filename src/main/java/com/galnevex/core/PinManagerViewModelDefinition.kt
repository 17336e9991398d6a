/*
 * Creates a PinManagerViewModel for a Koin scope, pulling the PIN update, compare and is-set use
 * cases and the admin-profile check from that scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.ComparePinUseCase
import com.galnevex.core.usecases.CurrentProfileIsAdminUseCase
import com.galnevex.core.usecases.IsPinSetUseCase
import com.galnevex.core.usecases.UpdatePinUseCase
import com.galnevex.core.viewmodels.PinManagerViewModel

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object PinManagerViewModelDefinition: (Scope, DefinitionParameters) -> PinManagerViewModel {
    /**
     * Lookups run in the written argument order. SettingsFragmentViewModelDefinition also requests
     * CurrentProfileIsAdminUseCase, so whether the two share one instance depends on how that type
     * is registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PinManagerViewModel
            = PinManagerViewModel(
        updatePinUseCase = scope.get<UpdatePinUseCase>(),
        comparePinUseCase = scope.get<ComparePinUseCase>(),
        isPinSetUseCase = scope.get<IsPinSetUseCase>(),
        currentProfileIsAdminUseCase = scope.get<CurrentProfileIsAdminUseCase>()
    )
}
