/*
 * Creates a GetRememberUseCase on top of the ApiServiceDataSource resolved from the scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetRememberUseCase
import com.galnevex.network.cloud.datasource.ApiServiceDataSource
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * It resolves the same type as the register-URL factory; with no qualifier, both receive whichever
 * ApiServiceDataSource the scope resolves.
 */
@Suppress("UNCHECKED_CAST")
val GetRememberUseCaseFactory: Function2<Scope, DefinitionParameters, GetRememberUseCase> = {
        coreScope: Scope, _: DefinitionParameters ->
    GetRememberUseCase(
        coreScope.get(qualifier = null, parameters = null) as ApiServiceDataSource
    )
}
