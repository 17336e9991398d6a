/*
 * Supplies Koin with a CategoryLocalInterface: each invocation looks up the CategoryDao in the
 * given scope and constructs a new CategoryLocalDataSource around it, so the DAO must be
 * registered first.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.CategoryDao
import com.galnevex.network.db.datasource.CategoryLocalDataSource
import com.galnevex.network.db.datasource.CategoryLocalInterface

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object CategoryLocalDataSourceFactory :
        (Scope, DefinitionParameters) -> CategoryLocalInterface {
    override operator fun invoke(type: Scope, ctx: DefinitionParameters): CategoryLocalInterface =
            CategoryLocalDataSource(type.get<CategoryDao>())
}
