/*
 * Supplies a Koin definition that builds the asset filter repository from a local EPG filter
 * source and a remote live filter source.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasource.ILiveFilterRemoteDataSource
import com.galnevex.network.cloud.datasourceImpl.AssetFilterRepositoryImpl
import com.galnevex.network.cloud.repository.IAssetFilterRepository
import com.galnevex.network.db.datasource.EpgFilterInterface
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * As a Function2 of Scope and parameters it matches Koin's definition type, so the object itself
 * can be passed to factory.
 */
internal object AssetFilterRepositoryFactory : Function2<Scope, DefinitionParameters, IAssetFilterRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IAssetFilterRepository {
        return AssetFilterRepositoryImpl(
            scope.get<EpgFilterInterface>(null, null),
            scope.get<ILiveFilterRemoteDataSource>(null, null)
        )
    }
}
