/*
 * Builds a DeleteProfileUseCase by taking its one ProfileRepository from the given Koin scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.DeleteProfileUseCase
import com.galnevex.network.cloud.repository.ProfileRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The lambda has a Koin definition's shape, with the scope first and the parameters holder second;
 * the holder is ignored, so parameters passed by a caller never reach the use case.
 */
@Suppress("UNCHECKED_CAST")
val DeleteProfileUseCaseFactory: Function2<Scope, DefinitionParameters, DeleteProfileUseCase> = {
        coreScope: Scope, _: DefinitionParameters ->
    DeleteProfileUseCase(
        coreScope.get(qualifier = null, parameters = null) as ProfileRepository
    )
}
