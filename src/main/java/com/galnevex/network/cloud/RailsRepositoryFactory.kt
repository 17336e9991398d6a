/*
 * Offers two ways to produce a RailsRepository for Koin: an object that builds the standard
 * implementation from six explicitly typed dependencies, and a lambda that builds the
 * subscribed-only variant. Whichever one a module registers decides which implementation
 * RailsRepository callers receive.
 */
package com.galnevex.network.cloud

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.network.cloud.datasource.ExtraInfoDataSource
import com.galnevex.network.cloud.datasource.RailsDataSource
import com.galnevex.network.cloud.datasourceImpl.RailsRepositoryImpl
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.RailsRepository
import com.galnevex.network.db.datasource.RailsElementsInterface
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import com.galnevex.network.cloud.datasourceImpl.RailsOnlySubscribedRepositoryImpl

internal object RailsRepositoryFactory :
    Function2<Scope, DefinitionParameters, RailsRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RailsRepository =
        RailsRepositoryImpl(
            scope.get<RailsDataSource>(),
            scope.get<ExtraInfoDataSource>(),
            scope.get<RailsElementsInterface>(),
            scope.get<PreferenceService>(),
            scope.get<ChannelRepository>(),
            scope.get<ClientConfigurationProvider>()
        )
}

/**
 * These get() calls carry no type arguments, so each type is inferred from the matching
 * constructor parameter of RailsOnlySubscribedRepositoryImpl. The cast gives the lambda a
 * RailsRepository return type so it fits a definition for that interface.
 */
val railsRepositoryFactory = { scope: Scope, parameterHolder: DefinitionParameters ->
    RailsOnlySubscribedRepositoryImpl(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    ) as RailsRepository
}
