/*
 * Creates a DeleteAllDevicesUseCase wired to the DeviceRepository found in the Koin scope it is
 * invoked with.
 */
package com.galnevex.core

import com.galnevex.core.usecases.DeleteAllDevicesUseCase
import com.galnevex.network.cloud.repository.DeviceRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
private object DeleteAllDevicesUseCaseFactory: Function2<Scope, DefinitionParameters, DeleteAllDevicesUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): com.galnevex.core.usecases.DeleteAllDevicesUseCase {
        // A fresh use case is constructed on every invocation; whether callers end up sharing one
        // instance is decided by how the definition is declared in the Koin module.
        return com.galnevex.core.usecases.DeleteAllDevicesUseCase(
            scope.get<DeviceRepository>(),
        )
    }
}
