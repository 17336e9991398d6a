/*
 * Creates the pin remote data source, taking its Gson from the Koin scope, and never reads the
 * definition parameters.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.cloud.datasource.PinRemoteDataSource
import com.galnevex.network.mediakind.dataSourceImpl.PinRemoteDataSourceImpl


import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object PinRemoteDataSourceFactory : Function2<Scope, DefinitionParameters, PinRemoteDataSource> {

    /**
     * If no Gson definition is registered, the scope lookup fails when this instance is created.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): PinRemoteDataSource =
        PinRemoteDataSourceImpl(
            gson = p1.get()
        )
}
