/*
 * Creates a FavouriteChannelsDataSource for Koin from the scope's ClientConfigurationProvider and
 * Gson.
 */
package com.galnevex.network.mediakind

import com.google.gson.Gson
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.network.cloud.datasource.FavouriteChannelsDataSource
import com.galnevex.network.mediakind.dataSourceImpl.FavouriteChannelsRemoteDataSourceImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object FavouriteChannelsDataSourceDefinition : (Scope, DefinitionParameters) -> FavouriteChannelsDataSource {
    override fun invoke(factory: Scope, parameters: DefinitionParameters): FavouriteChannelsDataSource {
        val provider: ClientConfigurationProvider = factory.get()
        val gson: Gson = factory.get()
        // The client value is passed as a constant, not looked up. It leads the argument list,
        // ahead of the two resolved dependencies.
        return FavouriteChannelsRemoteDataSourceImpl(Client.MEDIAKIND, provider, gson)
    }
}
