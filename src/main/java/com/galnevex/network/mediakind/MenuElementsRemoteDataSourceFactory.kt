/*
 * Supplies the menu-elements remote data source in Koin's definition shape, a function of Scope
 * and parameters.
 */
package com.galnevex.network.mediakind

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.network.cloud.datasource.MenuElementsRemoteDataSource
import com.galnevex.network.mediakind.calls.MenuApi
import com.galnevex.network.mediakind.dataSourceImpl.MenuElementsRemoteDataSourceImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object MenuElementsRemoteDataSourceFactory: Function2<Scope, DefinitionParameters, MenuElementsRemoteDataSource> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): MenuElementsRemoteDataSource {
        // Resolves the same two dependency types as the carousel and category factories, MenuApi
        // then client configuration.
        return MenuElementsRemoteDataSourceImpl(p1.get<MenuApi>(), p1.get<ClientConfigurationProvider>())
    }
}
