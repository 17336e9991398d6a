/*
 * Builds a GetRegisterUrlUseCase on the ApiServiceDataSource itself rather than on a repository.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetRegisterUrlUseCase
import com.galnevex.network.cloud.datasource.ApiServiceDataSource
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Only the scope, the first argument, supplies the data source; nothing is read from the
 * parameters holder, so the result depends solely on what the scope contains.
 */
@Suppress("UNCHECKED_CAST")
val GetRegisterUrlUseCaseFactory: Function2<Scope, DefinitionParameters, GetRegisterUrlUseCase> = {
        coreScope: Scope, _: DefinitionParameters ->
    GetRegisterUrlUseCase(
        coreScope.get(qualifier = null, parameters = null) as ApiServiceDataSource
    )
}
