/*
 * Supplies Koin with the password recovery repository, built around the recovery password data
 * source that the scope resolves. If that data source has no definition, resolution fails when
 * this factory runs.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasource.RecoveryPasswordDataSource
import com.galnevex.network.cloud.datasourceImpl.RecoveryPasswordRepositoryImpl
import com.galnevex.network.cloud.repository.RecoveryPasswordRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object RecoveryPasswordRepositoryFactory :
    Function2<Scope, DefinitionParameters, RecoveryPasswordRepository> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): RecoveryPasswordRepository = RecoveryPasswordRepositoryImpl(
        recoveryPasswordDataSource = scope.get<RecoveryPasswordDataSource>()
    )
}
