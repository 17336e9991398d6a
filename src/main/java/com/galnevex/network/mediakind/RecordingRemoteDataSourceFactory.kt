/*
 * Creates the recording remote data source for Koin around the recording API, which is resolved
 * from the scope.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.cloud.datasource.RecordingRemoteDataSource
import com.galnevex.network.mediakind.calls.RecordingApi
import com.galnevex.network.mediakind.dataSourceImpl.RecordingRemoteDataSourceImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object RecordingRemoteDataSourceFactory : Function2<Scope, DefinitionParameters, RecordingRemoteDataSource> {

    override fun invoke(scope: Scope, params: DefinitionParameters): RecordingRemoteDataSource = RecordingRemoteDataSourceImpl(
        scope.get<RecordingApi>()
    )

}
