/*
 * Builds a PostDevicesBranUseCase around the scope's LoginRepository.
 */
package com.galnevex.core

import com.galnevex.core.usecases.PostDevicesBranUseCase
import com.galnevex.network.cloud.repository.LoginRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * It injects only LoginRepository, the same type the silent-authentication factory resolves;
 * because the parameters holder is unused, nothing passed per call changes the result.
 */
@Suppress("UNCHECKED_CAST")
val PostDevicesBranUseCaseFactory : Function2<Scope, DefinitionParameters, PostDevicesBranUseCase> = {
        coreScope: Scope, _: DefinitionParameters ->
    PostDevicesBranUseCase(
        coreScope.get(qualifier = null, parameters = null) as LoginRepository
    )
}
