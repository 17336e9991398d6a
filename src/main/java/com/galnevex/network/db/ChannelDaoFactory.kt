/*
 * Hands Koin the ChannelDao by asking the AppDataBase registered in the scope for it, rather than
 * building the DAO here.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.ChannelDao

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ChannelDaoFactory : (Scope, DefinitionParameters) -> ChannelDao {
    override operator fun invoke(type: Scope, ctx: DefinitionParameters): ChannelDao =
        type.get<AppDataBase>().getChannelDao()
}
