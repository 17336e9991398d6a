/*
 * Provides Koin with the login use case implementation, resolving all five of its constructor
 * arguments from the scope by their declared types.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.cloud.DoLoginUseCase
import com.galnevex.network.mediakind.usecase.DoLoginUseCaseImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object DoLoginUseCaseFactory : Function2<Scope, DefinitionParameters, DoLoginUseCase> {

    /**
     * If any of the five types lacks a definition, this call fails at resolution time.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): DoLoginUseCase = DoLoginUseCaseImpl(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )

}
