/*
 * Koin definition that returns the EPG filter DAO from the AppDataBase resolved in the same scope,
 * as a factory.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.EpgFilterDao
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object EpgFilterDaoDefinition : (Scope, DefinitionParameters) -> EpgFilterDao
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EpgFilterDao {
        return scope.get<AppDataBase>().getEpgFilterDao()
    }
}
