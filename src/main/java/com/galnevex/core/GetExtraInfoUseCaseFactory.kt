/*
 * Koin definition function that builds a GetExtraInfoUseCase, resolving both constructor arguments
 * from the scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetExtraInfoUseCase
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetExtraInfoUseCaseFactory :
    Function2<Scope, DefinitionParameters, GetExtraInfoUseCase> {
    /**
     * Each scope.get() resolves its own type from the matching constructor parameter,
     * independently of the other.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetExtraInfoUseCase =
        GetExtraInfoUseCase(scope.get(), scope.get())
}
