/*
 * Supplies a PermissionProfileViewModel to Koin, wiring in the CheckProfilePermissionUseCase
 * resolved from the scope passed to invoke.
 */
package com.galnevex.core

import com.galnevex.core.usecases.CheckProfilePermissionUseCase
import com.galnevex.core.viewmodels.profile.PermissionProfileViewModel

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object PermissionProfileViewModelDefinition: (Scope, DefinitionParameters) -> PermissionProfileViewModel {
    /**
     * Reads no definition parameters and returns a new instance on each call.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PermissionProfileViewModel
            = PermissionProfileViewModel(
        checkProfilePermissionUseCase = scope.get<CheckProfilePermissionUseCase>()
    )
}
