/*
 * Supplies Koin with a DeviceInterface backed by DeviceLocalDataSource, whose constructor takes no
 * arguments, so this factory resolves nothing from the scope.
 */
package com.galnevex.network.db

import com.galnevex.network.db.datasource.DeviceInterface
import com.galnevex.network.db.datasource.DeviceLocalDataSource

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object DeviceLocalDataSourceFactory : (Scope, DefinitionParameters) -> DeviceInterface {
    override operator fun invoke(type: Scope, ctx: DefinitionParameters): DeviceInterface =
            DeviceLocalDataSource()
}
