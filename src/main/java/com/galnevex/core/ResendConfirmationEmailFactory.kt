/*
 * Supplies a ResendConfirmationEmailUseCase built on the RegisterRepository found in the Koin
 * scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.ResendConfirmationEmailUseCase
import com.galnevex.network.cloud.repository.RegisterRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object ResendConfirmationEmailFactory : (Scope, DefinitionParameters) -> ResendConfirmationEmailUseCase {
    /**
     * It shares its dependency type with SendConfirmationEmailFactory, and the parameters passed
     * in are never read.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters) =
        ResendConfirmationEmailUseCase(
            scope.get<RegisterRepository>()
        )
}
