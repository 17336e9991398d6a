/*
 * Builds the upgrade remote data source from an upgrade API and a client configuration provider,
 * both resolved from the Koin scope.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.cloud.datasource.UpgradeRemoteDataSource
import com.galnevex.network.mediakind.dataSourceImpl.UpgradeRemoteDataSourceImpl


import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object UpgradeRemoteDataSourceFactory : Function2<Scope, DefinitionParameters, UpgradeRemoteDataSource> {
    /**
     * The definition parameters go unread, and both dependencies must already be registered.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): UpgradeRemoteDataSource = UpgradeRemoteDataSourceImpl(
        upgradeApi = p1.get(),
        clientConfigurationProvider = p1.get()
    )
}
