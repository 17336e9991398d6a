/*
 * Koin definition that resolves AppDataBase from the scope and returns its program DAO; parameters
 * are unused.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.ProgramDao
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal val ProgramDaoProvider: Function2<Scope, DefinitionParameters, ProgramDao> = { it, _ ->
    it.get<AppDataBase>().getProgramDao()
}
