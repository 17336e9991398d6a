/*
 * Provides Koin with the upgrade repository. It is built around the upgrade remote data source,
 * which the scope looks up by type and which is passed to the implementation by parameter name.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasource.UpgradeRemoteDataSource
import com.galnevex.network.cloud.datasourceImpl.UpgradeRepositoryImpl
import com.galnevex.network.cloud.repository.UpgradeRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object UpgradeRepositoryFactory :
    Function2<Scope, DefinitionParameters, UpgradeRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpgradeRepository =
        UpgradeRepositoryImpl(upgradeRemoteDataSource = scope.get<UpgradeRemoteDataSource>())
}
