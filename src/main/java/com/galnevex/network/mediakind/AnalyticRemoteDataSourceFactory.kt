/*
 * Builds the analytic remote data source for dependency lookup, taking its Gson instance from the
 * Koin scope.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.cloud.datasource.AnalyticRemoteDataSource
import com.galnevex.network.mediakind.dataSourceImpl.AnalyticRemoteDataSourceImpl


import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object AnalyticRemoteDataSourceFactory : Function2<Scope, DefinitionParameters, AnalyticRemoteDataSource> {
    /**
     * The definition parameters are ignored, so only the scope supplies dependencies.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): AnalyticRemoteDataSource = AnalyticRemoteDataSourceImpl(
        gson = p1.get()
    )
}
