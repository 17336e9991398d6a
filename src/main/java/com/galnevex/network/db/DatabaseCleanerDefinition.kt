/*
 * Koin definition that builds the database cleaner by handing the whole AppDataBase, not a single
 * DAO, to DabataseCleanerRepositoryImpl. The cleaner therefore works on the same singleton
 * database that the DAOs use.
 */
package com.galnevex.network.db

import com.galnevex.network.db.datasource.DabataseCleanerRepositoryImpl
import com.galnevex.network.db.datasource.DatabaseCleanerInterface
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object DatabaseCleanerDefinition : (Scope, DefinitionParameters) -> DatabaseCleanerInterface
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DatabaseCleanerInterface {
        return DabataseCleanerRepositoryImpl(scope.get<AppDataBase>())
    }
}
