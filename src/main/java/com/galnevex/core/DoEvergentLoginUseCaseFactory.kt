/*
 * Produces a DoEvergentLoginUseCase from the LoginRepository held by the Koin scope, in the
 * function shape Koin uses for a definition.
 */
package com.galnevex.core

import com.galnevex.core.usecases.DoEvergentLoginUseCase
import com.galnevex.network.cloud.repository.LoginRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
private object DoEvergentLoginUseCaseFactory: Function2<Scope, DefinitionParameters, DoEvergentLoginUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): com.galnevex.core.usecases.DoEvergentLoginUseCase {
        // The repository is looked up eagerly while the use case is built, so it must already be
        // registered when this runs.
        return com.galnevex.core.usecases.DoEvergentLoginUseCase(
            scope.get<LoginRepository>(),
        )
    }
}
