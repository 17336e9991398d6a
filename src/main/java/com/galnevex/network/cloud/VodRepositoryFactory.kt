/*
 * Supplies a Koin definition that builds the VOD repository from its remote source and the
 * category paging repository.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasource.VodRemoteDataSource
import com.galnevex.network.cloud.datasourceImpl.VodRepositoryImpl
import com.galnevex.network.cloud.repository.CategoryPagingRepository
import com.galnevex.network.cloud.repository.VodRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object VodRepositoryFactory : Function2<Scope, DefinitionParameters, VodRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VodRepository {
        // With the binding from remoteModule, resolving CategoryPagingRepository also resolves its
        // five dependencies, ChannelRepository among them, so building a VOD repository needs all
        // of those bindings present.
        return VodRepositoryImpl(
            scope.get<VodRemoteDataSource>(null, null),
            scope.get<CategoryPagingRepository>(null, null)
        )
    }
}
