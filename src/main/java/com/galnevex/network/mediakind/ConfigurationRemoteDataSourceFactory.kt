/*
 * Supplies the configuration remote data source as a Koin definition function that takes the scope
 * and the definition parameters.
 */
package com.galnevex.network.mediakind

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.network.cloud.datasource.ConfigurationRemoteDataSource
import com.galnevex.network.mediakind.calls.ConfigurationApi
import com.galnevex.network.mediakind.dataSourceImpl.ConfigurationRemoteDataSourceImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ConfigurationRemoteDataSourceFactory: Function2<Scope, DefinitionParameters, ConfigurationRemoteDataSource> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ConfigurationRemoteDataSource {
        // Resolves ConfigurationApi rather than MenuApi. Both lookups happen when the definition
        // runs, so both types must be registered by then.
        return ConfigurationRemoteDataSourceImpl(p1.get<ConfigurationApi>(), p1.get<ClientConfigurationProvider>())
    }
}
