/*
 * Creates the search-history data source for Koin: invoke looks up SearchHistoryElementsDao in the
 * scope and builds SearchHistoryElementsLocalDataSource around it, exposing only
 * SearchHistoryElementsInterface.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.SearchHistoryElementsDao
import com.galnevex.network.db.datasource.SearchHistoryElementsInterface
import com.galnevex.network.db.datasource.SearchHistoryElementsLocalDataSource

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object SearchHistoryElementsLocalDataSourceFactory :
        (Scope, DefinitionParameters) -> SearchHistoryElementsInterface {
    /**
     * The DAO must be resolvable from the scope passed in, or the data source cannot be
     * constructed.
     */
    override operator fun invoke(
        type: Scope,
        ctx: DefinitionParameters
    ): SearchHistoryElementsInterface =
        SearchHistoryElementsLocalDataSource(type.get<SearchHistoryElementsDao>())
}
