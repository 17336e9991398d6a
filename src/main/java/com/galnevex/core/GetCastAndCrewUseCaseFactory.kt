/*
 * Creates a GetCastAndCrewUseCase backed by the ExtraInfoRepository that the Koin scope provides.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetCastAndCrewUseCase
import com.galnevex.network.cloud.repository.ExtraInfoRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
private object GetCastAndCrewUseCaseFactory: Function2<Scope, DefinitionParameters, GetCastAndCrewUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): com.galnevex.core.usecases.GetCastAndCrewUseCase {
        // GetLiveEventDetailUseCase asks for the same ExtraInfoRepository type, so both use cases
        // receive whatever instance Koin resolves for that type.
        return com.galnevex.core.usecases.GetCastAndCrewUseCase(
            scope.get<ExtraInfoRepository>(),
        )
    }
}
