/*
 * Builds a CheckProfilePermissionUseCase for the Koin container, resolving its only dependency,
 * ProfilePermissionRepository, from the scope that asks for the use case.
 */
package com.galnevex.core

import com.galnevex.core.usecases.CheckProfilePermissionUseCase
import com.galnevex.network.cloud.repository.ProfilePermissionRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object CheckProfilePermissionUseCaseFactory : Function2<Scope, DefinitionParameters, CheckProfilePermissionUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CheckProfilePermissionUseCase {
        // Scope.get throws if no ProfilePermissionRepository definition can be reached from this
        // scope, and the parameters are never read.
        return CheckProfilePermissionUseCase(profilePermissionRepository = scope.get<ProfilePermissionRepository>())
    }
}
