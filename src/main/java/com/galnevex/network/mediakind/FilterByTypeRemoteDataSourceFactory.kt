/*
 * Assembles the section filter data source for Koin. It pulls the MenuApi, client configuration,
 * locale provider and Android context from the scope, passes them to FilterByTypeRemoteDataSource
 * and returns it as a FilterRemoteBySectionDataSource.
 */
package com.galnevex.network.mediakind

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.ProvideLocale
import com.galnevex.network.cloud.datasource.FilterRemoteBySectionDataSource
import com.galnevex.network.mediakind.calls.MenuApi
import com.galnevex.network.mediakind.dataSourceImpl.FilterByTypeRemoteDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object FilterByTypeRemoteDataSourceFactory :
        (Scope, DefinitionParameters) -> FilterRemoteBySectionDataSource {
    override fun invoke(
            scope: Scope,
            params: DefinitionParameters,
    ): FilterRemoteBySectionDataSource {
        // MenuApi is passed by position as the first argument and the rest are named;
        // androidContext() fails if Koin was started without an Android context.
        return FilterByTypeRemoteDataSource(
                scope.get<MenuApi>(),
                clientConfigurationProvider = scope.get<ClientConfigurationProvider>(),
                provideLocale = scope.get<ProvideLocale>(),
                context = scope.androidContext()
        )
    }
}
