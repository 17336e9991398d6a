/*
 * Koin definition that returns the configuration DAO from the AppDataBase singleton. It runs on
 * every lookup because dbModule registers it as a factory.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.ConfigurationDao
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ConfigurationDaoDefinition : (Scope, DefinitionParameters) -> ConfigurationDao
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ConfigurationDao {
        return scope.get<AppDataBase>().getConfigurationDao()
    }
}
