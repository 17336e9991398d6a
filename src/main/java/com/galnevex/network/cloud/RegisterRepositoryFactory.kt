/*
 * Creates the registration repository for Koin by resolving its one dependency, the register data
 * source, from the scope. That dependency is passed to the implementation by parameter name.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasource.RegisterDataSource
import com.galnevex.network.cloud.datasourceImpl.RegisterRepositoryImpl
import com.galnevex.network.cloud.repository.RegisterRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object RegisterRepositoryFactory :
    Function2<Scope, DefinitionParameters, RegisterRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RegisterRepository =
        RegisterRepositoryImpl(registerDataSource = scope.get<RegisterDataSource>())
}
