/*
 * Koin definition that resolves AppDataBase from the scope and returns its categories DAO;
 * parameters are unused.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.CategoryDao
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal val CategoryDaoProvider: Function2<Scope, DefinitionParameters, CategoryDao> = { it, _ ->
    it.get<AppDataBase>().getCategoriesDao()
}
