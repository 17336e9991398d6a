/*
 * Koin definition that returns the blocks-elements DAO from the AppDataBase resolved in the same
 * scope; dbModule registers it as a factory.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.BlocksElementsDao
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object BlocksElementsDaoDefinition : (Scope, DefinitionParameters) -> BlocksElementsDao
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BlocksElementsDao {
        return scope.get<AppDataBase>().getBlocksElementsDao()
    }
}
