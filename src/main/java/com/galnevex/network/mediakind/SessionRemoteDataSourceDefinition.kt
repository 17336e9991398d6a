/*
 * Creates SessionRemoteDataSourceImpl for Koin, wrapping the SessionManagerApi from the scope.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.cloud.datasource.SessionRemoteDataSource
import com.galnevex.network.mediakind.calls.SessionManagerApi
import com.galnevex.network.mediakind.dataSourceImpl.SessionRemoteDataSourceImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object SessionRemoteDataSourceDefinition : (Scope, DefinitionParameters) -> SessionRemoteDataSource {
    override fun invoke(factory: Scope, parameters: DefinitionParameters): SessionRemoteDataSource {
       // The API is the sole dependency. If it cannot be resolved, Koin throws and the session
       // source is not created.
       val sessionManagerApi : SessionManagerApi = factory.get()
       return SessionRemoteDataSourceImpl(sessionManagerApi)
    }
}
