/*
 * Produces a RefreshTokenUseCase that wraps a DoRefreshTokenUseCase from the network cloud
 * package.
 */
package com.galnevex.core

import com.galnevex.core.usecases.RefreshTokenUseCase
import com.galnevex.network.cloud.DoRefreshTokenUseCase
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The dependency resolved here is itself a use case, so DoRefreshTokenUseCase must be registered
 * in the scope for this lambda to succeed.
 */
@Suppress("UNCHECKED_CAST")
val RefreshTokenUseCaseFactory: Function2<Scope, DefinitionParameters, RefreshTokenUseCase> = {
        coreScope: Scope, _: DefinitionParameters ->
    RefreshTokenUseCase(
        coreScope.get(qualifier = null, parameters = null) as DoRefreshTokenUseCase
    )
}
