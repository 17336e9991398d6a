/*
 * Supplies a Koin definition that wraps the favourite channels data source in its repository.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasource.FavouriteChannelsDataSource
import com.galnevex.network.cloud.datasourceImpl.FavouriteChannelsRepositoryImpl
import com.galnevex.network.cloud.repository.FavouriteChannelsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object FavouriteChannelsRepositoryFactory : Function2<Scope, DefinitionParameters, FavouriteChannelsRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FavouriteChannelsRepository {
        // The data source comes from the default, unqualified binding of
        // FavouriteChannelsDataSource in the calling scope.
        return FavouriteChannelsRepositoryImpl(
            scope.get<FavouriteChannelsDataSource>(null, null)
        )
    }
}
