/*
 * Supplies the Koin factory body for PinRepository, wrapping one scope-resolved dependency and
 * exposing it as the interface.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasourceImpl.PinRepositoryImpl
import com.galnevex.network.cloud.repository.PinRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

val pinRepositoryFactory = { scope: Scope, parameterHolder: DefinitionParameters ->
    PinRepositoryImpl(
        scope.get(),
    ) as PinRepository
}
