/*
 * Koin definition that returns the rating DAO from the AppDataBase resolved in the scope. dbModule
 * registers it as a factory.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.RatingDao
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object RatingDaoDefinition : (Scope, DefinitionParameters) -> RatingDao
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RatingDao {
        return scope.get<AppDataBase>().getRatingDao()
    }
}
