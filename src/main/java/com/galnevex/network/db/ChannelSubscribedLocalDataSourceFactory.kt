/*
 * Creates the subscribed-channel data source for dependency injection: invoke pulls a
 * ChannelSubscribedDao out of the Koin scope and wraps it in ChannelSubscribedLocalDataSource,
 * returned as ChannelSubscribedInterface.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.ChannelSubscribedDao
import com.galnevex.network.db.datasource.ChannelSubscribedInterface
import com.galnevex.network.db.datasource.ChannelSubscribedLocalDataSource

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ChannelSubscribedLocalDataSourceFactory :
        (Scope, DefinitionParameters) -> ChannelSubscribedInterface {
    override operator fun invoke(type: Scope, ctx: DefinitionParameters): ChannelSubscribedInterface =
            ChannelSubscribedLocalDataSource(type.get<ChannelSubscribedDao>())
}
