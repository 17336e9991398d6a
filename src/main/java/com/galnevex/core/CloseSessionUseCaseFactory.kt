/*
 * Builds a CloseSessionUseCase for Koin, fetching the SessionRepository it wraps from the calling
 * scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.CloseSessionUseCase
import com.galnevex.network.cloud.repository.SessionRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

class CloseSessionUseCaseFactory : Function2<Scope, DefinitionParameters, CloseSessionUseCase> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): CloseSessionUseCase {
        // A fresh use case comes back on every call, while the repository instance is whatever the
        // scope returns.
        return CloseSessionUseCase(p1.get<SessionRepository>(), )
    }
}
