/*
 * Supplies a Koin definition producing an OpenSessionUseCase backed by the scope's
 * SessionRepository.
 */
package com.galnevex.core

import com.galnevex.core.usecases.OpenSessionUseCase
import com.galnevex.network.cloud.repository.SessionRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

class OpenSessionUseCaseFactory : Function2<Scope, DefinitionParameters, OpenSessionUseCase> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): OpenSessionUseCase {
        // The SessionRepository comes from the same definition used when session use cases are
        // built elsewhere.
        return OpenSessionUseCase(p1.get<SessionRepository>(), )
    }
}
