/*
 * Supplies the search remote data source, which is built on other data sources (assets and rails)
 * and a catch-up validator, as well as on MenuApi.
 */
package com.galnevex.network.mediakind

import com.google.gson.Gson
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.ProvideLocale
import com.galnevex.network.cloud.datasource.AssetRemoteDataSource
import com.galnevex.network.cloud.datasource.RailsDataSource
import com.galnevex.network.cloud.datasource.SearchRemoteDataSource
import com.galnevex.network.cloud.repository.ValidateProgramCatchUp
import com.galnevex.network.mediakind.calls.MenuApi
import com.galnevex.network.mediakind.dataSourceImpl.SearchRemoteDataSourceImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object SearchRemoteDataSourceFactory:
    Function2<Scope, DefinitionParameters, SearchRemoteDataSource> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): SearchRemoteDataSource {
        // Takes eight arguments by position: seven resolved from the scope, with Client.MEDIAKIND
        // fixed in sixth place. AssetRemoteDataSource and RailsDataSource must themselves be
        // resolvable, so their definitions must also be registered.
        return SearchRemoteDataSourceImpl(
            p1.get<AssetRemoteDataSource>(), p1.get<RailsDataSource>(), p1.get<ValidateProgramCatchUp>(),
            p1.get<ProvideLocale>(), p1.get<ClientConfigurationProvider>(), Client.MEDIAKIND, p1.get<MenuApi>(), p1.get<Gson>()
        )
    }
}
