/*
 * Creates a GetDvrInfoUseCase from the DVR and channel repositories that the Koin scope resolves.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetDvrInfoUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.DvrRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
private object GetDvrInfoUseCaseFactory: Function2<Scope, DefinitionParameters, GetDvrInfoUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): com.galnevex.core.usecases.GetDvrInfoUseCase {
        // The arguments are positional: the DVR repository must come before the channel repository
        // to line up with the constructor. A new use case is built on each invocation.
        return com.galnevex.core.usecases.GetDvrInfoUseCase(
            scope.get<DvrRepository>(),
            scope.get<ChannelRepository>(),
        )
    }
}
