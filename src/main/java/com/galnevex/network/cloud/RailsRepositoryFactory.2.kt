package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasourceImpl.RailsOnlySubscribedRepositoryImpl
import com.galnevex.network.cloud.repository.RailsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * remoterails and remoteExtraInfo are separate lookups; named arguments keep each tied to its own
 * parameter type.
 */
val railsRepositoryFactory = { scope: Scope, parameterHolder: DefinitionParameters ->
    RailsOnlySubscribedRepositoryImpl(
        remoterails = scope.get(),
        remoteExtraInfo = scope.get(),
        localRails = scope.get(),
        preferenceService = scope.get(),
        channelRepository = scope.get(),
        configurationProvider = scope.get()
    ) as RailsRepository
}
