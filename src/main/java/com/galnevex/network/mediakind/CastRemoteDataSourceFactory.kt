/*
 * Builds the cast remote data source with its client fixed to MEDIAKIND and a Gson taken from the
 * Koin scope.
 */
package com.galnevex.network.mediakind

import com.galnevex.common.domain.Client
import com.galnevex.network.cloud.datasource.CastRemoteDataSource
import com.galnevex.network.mediakind.dataSourceImpl.CastRemoteDataSourceImpl


import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object CastRemoteDataSourceFactory : Function2<Scope, DefinitionParameters, CastRemoteDataSource> {
    /**
     * The client is fixed here, and the passed parameters are never read.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): CastRemoteDataSource = CastRemoteDataSourceImpl(
        client = Client.MEDIAKIND,
        gson = p1.get()
    )
}
