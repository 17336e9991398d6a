/*
 * Builds a CacheEpgEventsOnInitUseCase from the channel and profile repositories held by a Koin
 * scope; the object has the Scope-plus-parameters function shape that Koin uses for a definition.
 */
package com.galnevex.core

import com.galnevex.core.usecases.CacheEpgEventsOnInitUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.ProfileRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
private object CacheEpgEventsOnInitUseCaseFactory: Function2<Scope, DefinitionParameters, CacheEpgEventsOnInitUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): com.galnevex.core.usecases.CacheEpgEventsOnInitUseCase {
        // Each call constructs a new use case, and the arguments are positional, so channel must
        // stay before profile to match the constructor's parameter order.
        return com.galnevex.core.usecases.CacheEpgEventsOnInitUseCase(
            scope.get<ChannelRepository>(),
            scope.get<ProfileRepository>(),
        )
    }
}
