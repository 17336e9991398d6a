/*
 * Builds the reminders remote data source around a channels API obtained from the Koin scope.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.cloud.datasource.RemindersRemoteDataSource
import com.galnevex.network.mediakind.dataSourceImpl.RemindersRemoteDataSourceImpl


import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object RemindersRemoteDataSourceFactory : Function2<Scope, DefinitionParameters, RemindersRemoteDataSource> {
    /**
     * The definition parameters are ignored, so only the scope feeds the constructor.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): RemindersRemoteDataSource = RemindersRemoteDataSourceImpl(
        channelsApi = p1.get()
    )
}
