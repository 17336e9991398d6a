/*
 * Koin definition that returns the setting item DAO from the AppDataBase in scope. It is
 * registered in dbModule as a factory.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.SettingItemDao
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object SettingItemDaoDefinition : (Scope, DefinitionParameters) -> SettingItemDao
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SettingItemDao {
        return scope.get<AppDataBase>().getSettingItemDao()
    }
}
