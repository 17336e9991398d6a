/*
 * Supplies a GetEpgUseCase built with its no-argument constructor, so nothing is resolved from the
 * Koin scope for it.
 */
package com.galnevex.network.mediakind

import com.example.kmmlibrarysample.network.usecases.live.GetEpgUseCase
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetEpgUseCaseDefinition : Function2<Scope, DefinitionParameters, GetEpgUseCase> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): GetEpgUseCase {
        return GetEpgUseCase()
    }

}
