/*
 * Assembles the rails data source for the MEDIAKIND client, resolving the configuration provider,
 * preference service, channel repository and Gson from the Koin scope.
 */
package com.galnevex.network.mediakind

import com.galnevex.common.domain.Client
import com.galnevex.network.cloud.datasource.RailsDataSource
import com.galnevex.network.mediakind.dataSourceImpl.RailsDataSourceImpl


import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object RailsDataSourceFactory : Function2<Scope, DefinitionParameters, RailsDataSource> {
    /**
     * All arguments except client come from the scope, so each one needs a registered definition.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): RailsDataSource = RailsDataSourceImpl(
        client = Client.MEDIAKIND,
        clientConfigurationProvider = p1.get(),
        preferenceService = p1.get(),
        channelRepository = p1.get(),
        gson = p1.get()
    )
}
