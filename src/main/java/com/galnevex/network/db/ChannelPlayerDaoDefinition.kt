/*
 * Koin definition that returns the channel-player DAO from the AppDataBase in scope. dbModule
 * registers it as a factory.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.ChannelPlayerDao
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ChannelPlayerDaoDefinition : (Scope, DefinitionParameters) -> ChannelPlayerDao
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChannelPlayerDao {
        return scope.get<AppDataBase>().getChannelPlayerDao()
    }
}
