/*
 * Builds an UpdatePinUseCase from the PIN repository and the preference service, both resolved
 * from the Koin scope.
 */
package com.galnevex.core

import com.galnevex.common.domain.PreferenceService
import com.galnevex.core.usecases.UpdatePinUseCase
import com.galnevex.network.cloud.repository.PinRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
private object UpdatePinUseCaseFactory: Function2<Scope, DefinitionParameters, UpdatePinUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): com.galnevex.core.usecases.UpdatePinUseCase {
        // The arguments are positional, so the PIN repository must stay before the preference
        // service, and the lookups run in that order.
        return com.galnevex.core.usecases.UpdatePinUseCase(
            scope.get<PinRepository>(),
            scope.get<PreferenceService>(),
        )
    }
}
