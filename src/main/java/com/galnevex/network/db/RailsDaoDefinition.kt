/*
 * Koin definition that returns the rails DAO via getRailDao on the AppDataBase singleton,
 * registered as a factory.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.RailsDao
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object RailsDaoDefinition : (Scope, DefinitionParameters) -> RailsDao
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RailsDao {
        return scope.get<AppDataBase>().getRailDao()
    }
}
