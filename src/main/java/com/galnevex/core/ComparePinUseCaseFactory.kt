/*
 * Supplies a ComparePinUseCase built around the PinRepository that the given Koin scope resolves.
 */
package com.galnevex.core

import com.galnevex.core.usecases.ComparePinUseCase
import com.galnevex.network.cloud.repository.PinRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
private object ComparePinUseCaseFactory: Function2<Scope, DefinitionParameters, ComparePinUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): com.galnevex.core.usecases.ComparePinUseCase {
        // Scope.get throws when no PinRepository definition can be reached from this scope, so a
        // missing registration fails here and not inside the use case.
        return com.galnevex.core.usecases.ComparePinUseCase(
            scope.get<PinRepository>(),
        )
    }
}
