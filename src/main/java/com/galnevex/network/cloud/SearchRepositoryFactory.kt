package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasourceImpl.SearchOnlySubscribedRepositoryImpl
import com.galnevex.network.cloud.repository.SearchRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Six lookups, each typed by its named parameter; creation throws if any of them has no
 * definition.
 */
val searchRepositoryFactory = { scope: Scope, parameterHolder: DefinitionParameters ->
    SearchOnlySubscribedRepositoryImpl(
        searchRemoteSource = scope.get(),
        localChannle = scope.get(),
        channelRepository = scope.get(),
        preferenceService = scope.get(),
        searchInterface = scope.get(),
        configurationProvider = scope.get()
    ) as SearchRepository
}
