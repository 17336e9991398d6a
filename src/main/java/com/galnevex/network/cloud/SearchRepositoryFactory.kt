/*
 * Builds SearchRepository instances for Koin in two forms. A lambda creates the subscribed-only
 * search implementation, and that lambda is what this package's module registers. A Function2
 * object creates SearchRepositoryImpl instead. Each form resolves six dependencies from the given
 * scope, and any missing definition makes resolution throw.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasourceImpl.SearchOnlySubscribedRepositoryImpl
import com.galnevex.network.cloud.repository.SearchRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.network.cloud.datasource.SearchRemoteDataSource
import com.galnevex.network.cloud.datasourceImpl.SearchRepositoryImpl
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.db.datasource.ChannelLocalInterface
import com.galnevex.network.db.datasource.SearchHistoryElementsInterface

val searchRepositoryFactory = { scope: Scope, parameterHolder: DefinitionParameters ->
    SearchOnlySubscribedRepositoryImpl(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    ) as SearchRepository
}

internal object SearchRepositoryFactory : Function2<Scope, DefinitionParameters, SearchRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SearchRepository {
        // The ChannelRepository argument is itself resolved through the scope. With this package's
        // module that runs channelRepositoryFactory, which creates a fresh instance on every call
        // because it is registered as a factory.
        return SearchRepositoryImpl(
            scope.get<SearchRemoteDataSource>(null, null),
            scope.get<ChannelLocalInterface>(null, null),
            scope.get<ChannelRepository>(null, null),
            scope.get<PreferenceService>(null, null),
            scope.get<SearchHistoryElementsInterface>(null, null),
            scope.get<ClientConfigurationProvider>(null, null)
        )
    }
}
