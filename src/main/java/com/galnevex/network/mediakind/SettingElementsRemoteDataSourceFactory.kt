/*
 * Supplies the setting-elements remote data source as a Koin definition function of scope and
 * parameters.
 */
package com.galnevex.network.mediakind

import com.google.gson.Gson
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.network.cloud.datasource.SettingElementsRemoteDataSource
import com.galnevex.network.mediakind.calls.SettingsApi
import com.galnevex.network.mediakind.dataSourceImpl.SettingElementsRemoteDataSourceImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object SettingElementsRemoteDataSourceFactory:
    Function2<Scope, DefinitionParameters, SettingElementsRemoteDataSource> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): SettingElementsRemoteDataSource {
        // Each call resolves SettingsApi, client configuration and Gson, and passes them in that
        // order to a new implementation.
        return SettingElementsRemoteDataSourceImpl(p1.get<SettingsApi>(), p1.get<ClientConfigurationProvider>(), p1.get<Gson>())
    }
}
