/*
 * Supplies a Koin definition that builds the configuration repository from local and remote
 * configuration sources, the preference service and the app resource provider.
 */
package com.galnevex.network.cloud

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.styles.AppResource
import com.galnevex.network.cloud.datasource.ConfigurationRemoteDataSource
import com.galnevex.network.cloud.datasourceImpl.ConfigurationRepositoryImpl
import com.galnevex.network.cloud.repository.ConfigurationRepository
import com.galnevex.network.db.datasource.ConfigurationInterface
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ConfigurationRepositoryFactory : Function2<Scope, DefinitionParameters, ConfigurationRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ConfigurationRepository {
        // The argument order must match the constructor: local interface, remote source,
        // preferences, then app resource, each taken from the default binding of its type.
        return ConfigurationRepositoryImpl(
            scope.get<ConfigurationInterface>(null, null),
            scope.get<ConfigurationRemoteDataSource>(null, null),
            scope.get<PreferenceService>(null, null),
            scope.get<AppResource>(null, null)
        )
    }
}
