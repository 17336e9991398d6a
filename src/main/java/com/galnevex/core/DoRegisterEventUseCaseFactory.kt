/*
 * Creates a DoRegisterEventUseCase for Koin, resolving the ChannelRepository it depends on from
 * the requesting scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.DoRegisterEventUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

class DoRegisterEventUseCaseFactory : Function2<Scope, DefinitionParameters, DoRegisterEventUseCase> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): DoRegisterEventUseCase {
        // The ChannelRepository is looked up on every call, so each new use case gets whatever the
        // scope provides at that moment.
        return DoRegisterEventUseCase(p1.get<ChannelRepository>(), )
    }
}
