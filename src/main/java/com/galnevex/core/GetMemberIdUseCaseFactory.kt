/*
 * Koin definition function that builds a GetMemberIdUseCase, fetching its single dependency from
 * the given scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetMemberIdUseCase
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetMemberIdUseCaseFactory :
    Function2<Scope, DefinitionParameters, GetMemberIdUseCase> {
    /**
     * Fails with Koin's resolution error if the scope has no matching definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetMemberIdUseCase =
        GetMemberIdUseCase(scope.get())
}
