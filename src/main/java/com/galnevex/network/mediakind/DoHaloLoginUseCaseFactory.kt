/*
 * Creates the Halo login use case, wiring in whatever login repository the Koin scope resolves.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.cloud.DoHaloLoginUseCase


import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object DoHaloLoginUseCaseFactory: Function2<Scope, DefinitionParameters, DoHaloLoginUseCase> {
    /**
     * The definition parameters are not used.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): DoHaloLoginUseCase = DoHaloLoginUseCase(
        loginRepository = p1.get()
    )
}
