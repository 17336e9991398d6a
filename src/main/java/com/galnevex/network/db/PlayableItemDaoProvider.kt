/*
 * Koin definition that fetches the AppDataBase from the given scope and returns its playable item
 * DAO, ignoring parameters.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.PlayableItemDao
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal val PlayableItemDaoProvider: Function2<Scope, DefinitionParameters, PlayableItemDao> = { it, _ ->
    it.get<AppDataBase>().getPlayableItemDao()
}
