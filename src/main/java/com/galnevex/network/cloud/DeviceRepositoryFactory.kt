/*
 * Creates a DeviceRepository for Koin from a remote device data source and a local device
 * interface, both resolved from the given scope.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasource.DevicesRemoteDataSource
import com.galnevex.network.cloud.datasourceImpl.DevicesRepositoryImpl
import com.galnevex.network.cloud.repository.DeviceRepository
import com.galnevex.network.db.datasource.DeviceInterface
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

val deviceRepositoryFactory = { scope: Scope, parameterHolder: DefinitionParameters ->
    // The local interface is resolved before the remote source
    val deviceInterface: DeviceInterface = scope.get()
    val source: DevicesRemoteDataSource = scope.get()
    DevicesRepositoryImpl(source, deviceInterface)
        as DeviceRepository
}
