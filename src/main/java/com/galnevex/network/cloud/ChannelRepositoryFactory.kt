/*
 * Builds ChannelRepository instances for Koin in two forms. A lambda creates the
 * subscribed-channel implementation, and that lambda is what this package's module registers. A
 * Function2 object creates ChannelRepositoryImpl instead. Both pull seven dependencies from the
 * given scope, so each one must be declared there or resolution throws when the factory runs.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasourceImpl.ChannelRepositorySubscribedImpl
import com.galnevex.network.cloud.repository.ChannelRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.analytic.IAnalytic
import com.galnevex.network.cloud.datasource.AssetRemoteDataSource
import com.galnevex.network.cloud.datasourceImpl.ChannelRepositoryImpl
import com.galnevex.network.cloud.repository.BookmarkRepository
import com.galnevex.network.db.datasource.ChannelLocalInterface
import com.galnevex.network.db.datasource.ChannelSubscribedInterface

/**
 * Each scope.get() takes its type from the matching constructor parameter, and the cast makes the
 * lambda's result type the interface.
 */
val channelRepositoryFactory = { scope: Scope, parameterHolder: DefinitionParameters ->
    ChannelRepositorySubscribedImpl(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    ) as ChannelRepository
}

internal object ChannelRepositoryFactory : Function2<Scope, DefinitionParameters, ChannelRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChannelRepository {
        // The types are written out and the qualifier and parameters are passed as null, so each
        // lookup matches by type alone.
        return ChannelRepositoryImpl(
            scope.get<ChannelLocalInterface>(null, null),
            scope.get<ChannelSubscribedInterface>(null, null),
            scope.get<AssetRemoteDataSource>(null, null),
            scope.get<PreferenceService>(null, null),
            scope.get<BookmarkRepository>(null, null),
            scope.get<ClientConfigurationProvider>(null, null),
            scope.get<IAnalytic>(null, null)
        )
    }
}
