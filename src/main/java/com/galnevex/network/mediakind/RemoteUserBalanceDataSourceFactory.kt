/*
 * Exposes RemoteUserBalanceRepositoryImpl as the remote user balance data source, handing it an
 * API service from the Koin scope.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.cloud.datasource.RemoteUserBalanceDataSource
import com.galnevex.network.mediakind.dataSourceImpl.RemoteUserBalanceRepositoryImpl


import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object RemoteUserBalanceDataSourceFactory: Function2<Scope, DefinitionParameters, RemoteUserBalanceDataSource> {
    /**
     * Callers that ask for RemoteUserBalanceDataSource receive this implementation class.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): RemoteUserBalanceDataSource = RemoteUserBalanceRepositoryImpl(
        apiService = p1.get()
    )
}
