/*
 * Supplies the logout remote data source as a Koin definition function of scope and parameters.
 */
package com.galnevex.network.mediakind

import com.google.gson.Gson
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.network.cloud.datasource.LogoutRemoteDataSource
import com.galnevex.network.mediakind.calls.LogoutApi
import com.galnevex.network.mediakind.dataSourceImpl.LogoutRemoteDataSourceImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object LogoutRemoteDataSourceFactory: Function2<Scope, DefinitionParameters, LogoutRemoteDataSource> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): LogoutRemoteDataSource {
        // Each call resolves LogoutApi, client configuration and Gson, and passes them in that
        // order to a new implementation.
        return LogoutRemoteDataSourceImpl(p1.get<LogoutApi>(), p1.get<ClientConfigurationProvider>(), p1.get<Gson>())
    }
}
