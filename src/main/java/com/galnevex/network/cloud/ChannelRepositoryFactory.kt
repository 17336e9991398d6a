package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasourceImpl.ChannelRepositorySubscribedImpl
import com.galnevex.network.cloud.repository.ChannelRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Named arguments keep seven type-inferred lookups matched to parameters, with local and
 * localSubscribed as separate lookups.
 */
val channelRepositoryFactory = { scope: Scope, parameterHolder: DefinitionParameters ->
    ChannelRepositorySubscribedImpl(
        local = scope.get(),
        localSubscribed = scope.get(),
        assetRemoteDataSource = scope.get(),
        preferenceService = scope.get(),
        bookmarkRepository = scope.get(),
        configurationProvider = scope.get(),
        analytic = scope.get()
    ) as ChannelRepository
}
