/*
 * Koin definition that builds the channel local interface as a ChannelLocalDataSource over two
 * DAOs taken from the scope.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.ChannelDao
import com.galnevex.network.db.dao.ChannelPlayerDao
import com.galnevex.network.db.datasource.ChannelLocalDataSource
import com.galnevex.network.db.datasource.ChannelLocalInterface
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ChannelLocalInterfaceDefinition : (Scope, DefinitionParameters) -> ChannelLocalInterface
    {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): ChannelLocalInterface {
            // Both DAOs must be resolvable in this scope. dbModule supplies the ChannelPlayerDao
            // through ChannelPlayerDaoDefinition, and a failed lookup throws at injection time.
            return ChannelLocalDataSource(scope.get<ChannelDao>(), scope.get<ChannelPlayerDao>())
        }
    }
