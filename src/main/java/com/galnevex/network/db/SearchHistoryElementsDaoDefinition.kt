/*
 * Koin definition that returns the search history DAO from the AppDataBase singleton resolved in
 * the same scope. dbModule registers it as a factory.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.SearchHistoryElementsDao
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object SearchHistoryElementsDaoDefinition : (Scope, DefinitionParameters) -> SearchHistoryElementsDao
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SearchHistoryElementsDao {
        return scope.get<AppDataBase>().getSearchHistoryElementsDao()
    }
}
