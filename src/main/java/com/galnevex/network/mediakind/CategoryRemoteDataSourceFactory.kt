/*
 * Supplies the category remote data source in the same Koin definition shape, a function of Scope
 * and parameters.
 */
package com.galnevex.network.mediakind

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.network.cloud.datasource.CategoryRemoteDataSource
import com.galnevex.network.mediakind.calls.MenuApi
import com.galnevex.network.mediakind.dataSourceImpl.CategoryRemoteDataSourceImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object CategoryRemoteDataSourceFactory: Function2<Scope, DefinitionParameters, CategoryRemoteDataSource> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): CategoryRemoteDataSource {
        // Uses the same dependency types as the carousel factory, MenuApi then client
        // configuration, and builds a fresh implementation on each call.
        return CategoryRemoteDataSourceImpl(p1.get<MenuApi>(), p1.get<ClientConfigurationProvider>())
    }
}
