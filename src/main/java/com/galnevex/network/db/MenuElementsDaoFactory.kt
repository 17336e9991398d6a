/*
 * Exposes MenuElementsDao to Koin by obtaining it from the AppDataBase resolved in the current
 * scope, so the database must be registered first.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.MenuElementsDao

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object MenuElementsDaoFactory : (Scope, DefinitionParameters) -> MenuElementsDao {
    override operator fun invoke(type: Scope, ctx: DefinitionParameters): MenuElementsDao =
        type.get<AppDataBase>().getMenuElementsDao()
}
