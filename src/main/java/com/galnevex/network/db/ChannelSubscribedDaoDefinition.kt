/*
 * Koin definition that exposes the ChannelSubscribedDao through the AppDataBase accessor
 * getChannelSubscribeDao, resolved from the current scope on each request.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.ChannelSubscribedDao
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ChannelSubscribedDaoDefinition : (Scope, DefinitionParameters) -> ChannelSubscribedDao
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChannelSubscribedDao {
        return scope.get<AppDataBase>().getChannelSubscribeDao()
    }
}
