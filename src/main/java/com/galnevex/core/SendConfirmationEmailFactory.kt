/*
 * Produces a SendConfirmationEmailUseCase for Koin, resolving its RegisterRepository from the
 * given scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.SendConfirmationEmailUseCase
import com.galnevex.network.cloud.repository.RegisterRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object SendConfirmationEmailFactory : (Scope, DefinitionParameters) -> SendConfirmationEmailUseCase {
    /**
     * The parameters are unused, and each invocation constructs a new use case around that
     * repository.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters) =
        SendConfirmationEmailUseCase(
            scope.get<RegisterRepository>()
        )
}
