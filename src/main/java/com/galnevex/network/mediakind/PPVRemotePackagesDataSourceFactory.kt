/*
 * Builds the PPV remote packages data source from a single dependency that the Koin scope resolves
 * by the constructor's expected type.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.cloud.datasource.PPVRemotePackagesDataSource
import com.galnevex.network.mediakind.dataSourceImpl.PPVRemotePackagesDataSourceImpl


import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object PPVRemotePackagesDataSourceFactory : Function2<Scope, DefinitionParameters, PPVRemotePackagesDataSource> {
    /**
     * The definition parameters are not used.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): PPVRemotePackagesDataSource =
        PPVRemotePackagesDataSourceImpl(
            p1.get()
        )
}
