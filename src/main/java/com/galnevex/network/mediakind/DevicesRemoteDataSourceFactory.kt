/*
 * Supplies the devices remote data source, resolving five dependencies from the Koin scope each
 * time the definition runs.
 */
package com.galnevex.network.mediakind

import com.google.gson.Gson
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.ProvideBroadcast
import com.galnevex.network.cloud.datasource.DevicesRemoteDataSource
import com.galnevex.network.mediakind.calls.DevicesApi
import com.galnevex.network.mediakind.dataSourceImpl.DevicesRemoteDataSourceImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object DevicesRemoteDataSourceFactory:
    Function2<Scope, DefinitionParameters, DevicesRemoteDataSource> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): DevicesRemoteDataSource {
        // Arguments go to the constructor by position in this order: API, client configuration,
        // broadcast provider, preference service, Gson. If any of them is missing from the
        // container, resolution fails at this call.
        return DevicesRemoteDataSourceImpl(
            p1.get<DevicesApi>(),
            p1.get<ClientConfigurationProvider>(),
            p1.get<ProvideBroadcast>(),
            p1.get<PreferenceService>(),
            p1.get<Gson>()
        )
    }
}
