/*
 * Provides ConfigurationInterface to Koin by resolving ConfigurationDao from the scope and passing
 * it to a newly constructed ConfigurationLocalDataSource, so callers see only the interface type.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.ConfigurationDao
import com.galnevex.network.db.datasource.ConfigurationInterface
import com.galnevex.network.db.datasource.ConfigurationLocalDataSource

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ConfigurationLocalDataSourceFactory :
        (Scope, DefinitionParameters) -> ConfigurationInterface {
    override operator fun invoke(type: Scope, ctx: DefinitionParameters): ConfigurationInterface =
            ConfigurationLocalDataSource(type.get<ConfigurationDao>())
}
