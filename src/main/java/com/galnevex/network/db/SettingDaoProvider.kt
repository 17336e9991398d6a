/*
 * Koin definition that resolves AppDataBase from the scope and returns its setting DAO; parameters
 * are unused.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.SettingDao
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal val SettingDaoProvider: Function2<Scope, DefinitionParameters, SettingDao> = { it, _ ->
    it.get<AppDataBase>().getSettingDao()
}
