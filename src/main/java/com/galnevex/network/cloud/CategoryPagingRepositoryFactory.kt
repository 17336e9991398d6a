/*
 * Supplies a Koin definition for the category paging repository, built from five dependencies:
 * local and remote category sources, preferences, the channel repository and client configuration.
 */
package com.galnevex.network.cloud

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.network.cloud.datasource.CategoryRemoteDataSource
import com.galnevex.network.cloud.datasourceImpl.CategoryPagingRepositoryImpl
import com.galnevex.network.cloud.repository.CategoryPagingRepository
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.db.datasource.CategoryLocalInterface
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object CategoryPagingRepositoryFactory : Function2<Scope, DefinitionParameters, CategoryPagingRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CategoryPagingRepository {
        // The channel repository is looked up through the same container, so a ChannelRepository
        // binding must be declared in a loaded module or this lookup throws.
        return CategoryPagingRepositoryImpl(
            scope.get<CategoryLocalInterface>(null, null),
            scope.get<CategoryRemoteDataSource>(null, null),
            scope.get<PreferenceService>(null, null),
            scope.get<ChannelRepository>(null, null),
            scope.get<ClientConfigurationProvider>(null, null)
        )
    }
}
