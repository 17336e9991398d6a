/*
 * Builds the menu elements repository from a local menu store and a remote menu source, both
 * resolved from the Koin scope each time invoke is called.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasource.MenuElementsRemoteDataSource
import com.galnevex.network.cloud.datasourceImpl.MenuElementsRepositoryImpl
import com.galnevex.network.cloud.repository.MenuElementsRepository
import com.galnevex.network.db.datasource.MenuElementsInterface
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object MenuElementsRepositoryFactory :
    Function2<Scope, DefinitionParameters, MenuElementsRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MenuElementsRepository {
        // The local store comes first and the remote source second, matching the constructor's
        // positional order.
        return MenuElementsRepositoryImpl(
            scope.get<MenuElementsInterface>(), scope.get<MenuElementsRemoteDataSource>()
        )
    }
}
