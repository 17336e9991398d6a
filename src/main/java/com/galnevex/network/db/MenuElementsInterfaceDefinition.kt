/*
 * Koin definition that builds the menu elements interface as a MenuElementsLocalDataSource over
 * the MenuElementsDao resolved from the scope.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.MenuElementsDao
import com.galnevex.network.db.datasource.MenuElementsInterface
import com.galnevex.network.db.datasource.MenuElementsLocalDataSource
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object MenuElementsInterfaceDefinition : (Scope, DefinitionParameters) -> MenuElementsInterface
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MenuElementsInterface {
        // The DAO lookup happens at each injection because dbModule registers this definition as a
        // factory.
        return MenuElementsLocalDataSource(scope.get<MenuElementsDao>())
    }
}
