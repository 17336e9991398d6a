/*
 * Builds the live filter data source for Koin. It resolves the EPG filter store, MenuApi, client
 * configuration and Gson from the scope and returns LiveFilterRemoteDataSource as an
 * ILiveFilterRemoteDataSource.
 */
package com.galnevex.network.mediakind

import com.google.gson.Gson
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.network.cloud.datasource.ILiveFilterRemoteDataSource
import com.galnevex.network.db.datasource.EpgFilterInterface
import com.galnevex.network.mediakind.calls.MenuApi
import com.galnevex.network.mediakind.dataSourceImpl.LiveFilterRemoteDataSource
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object LiveFilterRemoteDataSourceFactory :
        (Scope, DefinitionParameters) -> ILiveFilterRemoteDataSource {
    override fun invoke(scope: Scope, params: DefinitionParameters): ILiveFilterRemoteDataSource {
        // These arguments are positional, so their order must match the constructor's parameter
        // order.
        return LiveFilterRemoteDataSource(
                scope.get<EpgFilterInterface>(),
                scope.get<MenuApi>(),
                scope.get<ClientConfigurationProvider>(),
                scope.get<Gson>(),
        )
    }

}
