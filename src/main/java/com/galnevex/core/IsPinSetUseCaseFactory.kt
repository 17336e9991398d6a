/*
 * Produces an IsPinSetUseCase wired to the PinRepository found in the Koin scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.IsPinSetUseCase
import com.galnevex.network.cloud.repository.PinRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
private object IsPinSetUseCaseFactory: Function2<Scope, DefinitionParameters, IsPinSetUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): com.galnevex.core.usecases.IsPinSetUseCase {
        // ComparePinUseCase and UpdatePinUseCase request the same PinRepository type, so all three
        // use cases depend on one registration.
        return com.galnevex.core.usecases.IsPinSetUseCase(
            scope.get<PinRepository>(),
        )
    }
}
