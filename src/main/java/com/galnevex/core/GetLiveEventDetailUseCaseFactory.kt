/*
 * Supplies a GetLiveEventDetailUseCase built around the ExtraInfoRepository resolved from the
 * given Koin scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetLiveEventDetailUseCase
import com.galnevex.network.cloud.repository.ExtraInfoRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
private object GetLiveEventDetailUseCaseFactory: Function2<Scope, DefinitionParameters, GetLiveEventDetailUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): com.galnevex.core.usecases.GetLiveEventDetailUseCase {
        // If ExtraInfoRepository cannot be resolved from this scope, Koin throws here, so no
        // half-built use case is ever returned.
        return com.galnevex.core.usecases.GetLiveEventDetailUseCase(
            scope.get<ExtraInfoRepository>(),
        )
    }
}
